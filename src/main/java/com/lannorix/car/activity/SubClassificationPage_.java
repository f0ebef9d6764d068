/*
 * Subclass that fills SubClassificationPage's annotated fields and starts the page. It reads the
 * "category" and "trackType" extras from the intent. It hears about each setContentView through an
 * OnViewChangedNotifier, then looks up views and sets up the title bar, empty state, banner
 * request, sub-category request and album adapter. onCreate installs its own notifier around
 * super.onCreate and restores the previous one afterwards. The layout is set after extras are
 * injected, so onViewChanged sees category and trackType. setIntent re-reads the extras but does
 * not repeat the setup.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.adapter.ThreeColumnAlbumAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.EmptyStateView;
import com.lannorix.car.widget.SingleLineMultiLineView;
import com.lannorix.car.widget.TitleBar;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model2.Category;
import com.lannorix.lib.api2.model2.SubCategoryBanner;
import com.lannorix.lib.api2.request.RequestTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubClassificationPage_ extends SubClassificationPage
		implements HasViews, OnViewChangedListener {

	/**
	 * Collects this instance's view-changed listeners; each setContentView overload fires it.
	 */
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Makes viewNotifier current while super.onCreate runs, so the registration below attaches
		// this activity to it. The previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Extras are injected before the layout is set, because onViewChanged reads category and
		// trackType.
		injectExtras();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);

		setContentView(R.layout.activity_category_sub);

	}

	/**
	 * Each setContentView call re-runs onViewChanged, including its network requests.
	 */
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view,
			android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged(this);
	}

	/**
	 * Returns a new SubClassificationIntentBuilder bound to the given context.
	 */
	public static SubClassificationIntentBuilder createAdapter(Context context) {
		return new SubClassificationIntentBuilder(context);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, the first press of Back calls onBackPressed directly; the key event still
		// goes on to super.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		// The layout ids differ from the field names, so the lookups are spelled out.
		listView = ((PullToRefreshListView) hasViews.findViewById(R.id.sub_lv_albums));
		this.slideIcon = ((ImageView) hasViews.findViewById(R.id.sub_slide));
		titleBar = hasViews.findViewById(R.id.titleBar);

		gridView = ((GridView) hasViews.findViewById(R.id.gridView));
		singleLineView = ((SingleLineMultiLineView) hasViews
				.findViewById(R.id.sub_single_multi_line));
		// Without a category, the page shows a toast and closes before making any request or
		// binding any adapter.
		if ((category == null)) {
			Toast.makeText(this, "参数错误",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 初始化上下文参数
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Wraps the titleBar view and sets its title to the root category's title.
		TitleBar titleBarObject = new TitleBar(titleBar, this);
		titleBarObject.initView();
		titleBarObject.initListeners();
		titleBarObject.setTitle(category.getTitle());
		categoryGroup.setCategory(category);
		// Requires the trackType extra; only category is checked above.
		categoryGroup.setTrackType(trackType.getIntValue());
		// Starts in the loading state and serves as the list's empty view, so it shows while there
		// are no albums.
		emptyState = new EmptyStateView(null, this);
		emptyState.setContent(R.drawable.ico_empty_search, "没找到内容:(",
				"去发现中看看更多节目吧").showLoading();
		listView.getRefreshableView()
				.setEmptyView(emptyState.getRootView());
		final LannorixApiRequester api = ApiClientProvider.getApi();
		int id = category.getId();
		BannerLoadCallback bannerCallback = new BannerLoadCallback(this);
		// Banner request: category_id is the root id as a string (7 becomes "7"), sent to
		// /category/recommend/detail. The response is parsed as SubCategoryBanner and passed to
		// BannerLoadCallback.
		Map<String, String> params = new HashMap<>();
		params.put("category_id", String.valueOf(id));
		new RequestTask<>(getApplicationContext(), api.client, SubCategoryBanner.class)
				.prepare(api.buildUrl("/category/recommend/detail"), params).execute(bannerCallback);
		ApiClientProvider.getApi().getSubCategories(this,
				categoryGroup.getCategory().getId(),
				new SubClassificationLoadCallback(this));
		this.slideIcon.setOnClickListener(this);
		// The adapter wraps the inherited albums list, and item clicks go to a
		// RecommendClickListener.
		albumAdapter = new ThreeColumnAlbumAdapter(this, albums);
		listView.setAdapter(albumAdapter);
		albumAdapter.listener = new RecommendClickListener(this);

	}

	/**
	 * Only keys present in the bundle overwrite fields; a missing key leaves the current value.
	 */
	private void injectExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("category")) {
				this.category = ((Category) bundle.getSerializable("category"));
			}
			if (bundle.containsKey("trackType")) {
				this.trackType = ((Constants.TrackType) bundle
						.getSerializable("trackType"));
			}
		}
	}

	/**
	 * New intents refresh the extras, but views and requests set up in onViewChanged are not
	 * repeated.
	 */
	@Override
	public final void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras();
	}
}
