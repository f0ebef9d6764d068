/*
 * Shows the weekly subscription ranking of audio albums in a pull-to-refresh list, loaded page by
 * page from "/rank/subscribe" with 20 albums per page. onCreate and pull-up gestures call
 * loadRankPage, and the isLoading flag keeps a second request from starting while one is in
 * flight. The static onRankPageLoaded appends each page to the albums list that the adapter reads,
 * advances listPage and turns pull-up on or off; resetLoading clears the flag. Pull-down does
 * nothing, so the list only grows at its end.
 */
package com.lannorix.car.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.AudioRankAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.parser.PagedListParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AudioRankActivity extends BaseSlidingPanelActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	private final String pageName = "AudioRankActivity";
	PullToRefreshListView listView;
	View emptyView;
	View loadingLayout;

	AudioRankAdapter adapter;
	boolean isLoading;
	ResultList<Album> albums = new ResultList<>();
	private CarActionBar actionBar;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page that reports
	 * more.
	 */
	int listPage = 1;

	/**
	 * For example, a first page of 20 albums with hasNext moves listPage to 2 and enables pulling
	 * from the end; a later empty page keeps the albums but disables pulling. If no albums have
	 * arrived at all, the empty view is shown and set as the list's empty view.
	 */
	static void onRankPageLoaded(AudioRankActivity activity, ResultList list) {
		activity.albums.addAll(list);
		if (!activity.albums.isEmpty()) {
			if (list != null && !list.isEmpty() && list.hasNext()) {
				activity.listPage++;
				activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		} else {
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setEmptyView(activity.emptyView);
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Clears the in-flight flag so the next loadRankPage call can run; it always returns false.
	 */
	static boolean resetLoading(AudioRankActivity activity) {
		activity.isLoading = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);

		listView = (PullToRefreshListView) findViewById(R.id.audio_rank_list);
		actionBar = (CarActionBar) findViewById(R.id.audio_rank_titleBar);

		listView.setShowIndicator(false);
		emptyView = getLayoutInflater().inflate(R.layout.fragment_square_audio_empty, null);
		emptyView.findViewById(R.id.search_network_problem).setVisibility(View.VISIBLE);
		loadingLayout = findViewById(R.id.loadlayout);

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AudioRankItemClickListener(this));
		// Pull-up stays disabled until a loaded page reports that more pages exist.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		emptyView.setOnClickListener(new AudioRankActionListener(this));

		actionBar.setTitle(this.getString(R.string.audio_rank_title));
		actionBar.reset();
		actionBar.addImageButton(R.drawable.sel_action_bar_back_common,new AudioRankCloseListener(this),CarActionBar.ViewPosition.LEFT);

		listView.setBackgroundColor(Color.TRANSPARENT);

		// The adapter is given the same albums list, so pages appended in onRankPageLoaded appear
		// after notifyDataSetChanged.
		adapter = new AudioRankAdapter(this, albums, Constants.TrackType.AUDIO);

		listView.setAdapter(adapter);
		loadRankPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onPullDownToRefresh() {

	}

	@Override
	public final void onPullUpToRefresh() {
		loadRankPage();
	}

	final void loadRankPage() {
		// Returns while a request is in flight; the flag is cleared only through resetLoading.
		if (isLoading) {
			return;
		}
		if (!isLoading) {
			isLoading = true;
			// The full loading layout appears only before the first page; later pages load while
			// the list is already showing.
			if (albums == null || albums.isEmpty()) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			emptyView.setVisibility(View.GONE);
		}
		LannorixApiRequester api = ApiClientProvider.getApi();
		// The page number is read when the request is built; listPage changes only when a response
		// arrives.
		int page = this.listPage;
		AudioRankCallback callback = new AudioRankCallback(this);
		Map<String, String> params = new HashMap<>();
		params.put("period_type", "week");
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		ApiTask task = new ApiTask(this, api.client).withRequest(api.buildUrl("/rank/subscribe"), params);
		task.parser = new PagedListParser();
		task.execute(callback);

	}
}
