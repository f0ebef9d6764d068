/*
 * Shows the signed-in user's subscribed albums under a header with the user's avatar and name. The
 * list is paged from /user/subscribealbums, 20 per page, and pull-up loading is enabled only while
 * the last page reports more. onCreate builds the views and a bottom logout dialog opened from the
 * avatar, then loads page listPage. showAlbums appends each result, advances listPage, and either
 * enables more loading or shows an empty footer. onRefresh repeats the load without the
 * full-screen loading layout.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.adapter.SubscribeAlbumAdapter;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.LogoutDialogBuilder;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.parser.ItemParser;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TransformOptions;
import com.lannorix.lib.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 已订阅专辑界面
 */
public class SubscribeActivity extends BaseSlidingPanelActivity
implements OnRefreshListener<ListView>{
	/**
	 * Built in onCreate with the inflater; showAlbums points it at albums.
	 */
	SubscribeAlbumAdapter subscribeAdapter;
	/**
	 * Accumulates every page that showAlbums appends; the adapter is given this same list.
	 */
	ResultList<Album> albums = new ResultList<Album>();
	PullToRefreshListView refreshList;
	/**
	 * Starts at 1; showAlbums sets it to the current page + 1 when more pages exist.
	 */
	int listPage = 1;	//分页
	View loadingLayout;	//加载等待页面
	private ImageView userHeaderImage;	//用户头像界面
	private TextView userNameText;	//用户名页面
	ListView listView; 	//显示已订阅专辑的listview
	private ImageConfig headIconOptions;	//用户头像属性配置
	private TransformOptions headIconListener;	//用户头像图片加载监听
	private CarActionBar actionBar; //title界面
	private LayoutInflater inflater;
	View networkErrorView; //网络异常界面
	View emptyFooterView; //已订阅但节目为空时的footerView

	CommonDialog logoutDialog; // 注销提示对话框

	// 追加加载到的专辑并刷新列表
	static void showAlbums(SubscribeActivity activity, ResultList list) {
		// Both footers are removed whatever was shown, so the branches below leave at most the
		// empty footer.
		if (activity.listView.getFooterViewsCount() != 0) {
			activity.listView.removeFooterView(activity.emptyFooterView);
			activity.listView.removeFooterView(activity.networkErrorView);
		}
		// A null result adds nothing, but the paging mode and footer are still re-evaluated.
		if (list != null) {
			activity.albums.addAll(list);
		}
		if (activity.albums != null && !activity.albums.isEmpty()) {
			// If page 2 arrives with hasNext, listPage becomes 3 and pulling from the end is
			// enabled. With no next page, or a null result, pulling is disabled.
			if (list != null && list.hasNext()) {
				activity.listPage = list.getCurrentPage() + 1;
				activity.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				activity.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		} else {
			// Nothing is subscribed, so the empty footer is added as a non-selectable row.
			activity.listView.addFooterView(activity.emptyFooterView, null, false);
		}
		// The adapter is re-pointed at the list before the redraw.
		activity.subscribeAdapter.albums = activity.albums;
		activity.subscribeAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe);

		//指定头像显示宽度
		headIconOptions = new ImageConfig(R.drawable.ic_sub_user_head);
		headIconOptions.width = AppConstants.USER_HEAD_WIDTH;
		headIconListener = new TransformOptions((byte) 0);

		inflater = (LayoutInflater) SubscribeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The list is created with pulling disabled; showAlbums enables it only when another page
		// exists.
		refreshList = (PullToRefreshListView)findViewById(R.id.subscribe_listview);
		refreshList.setShowIndicator(false);
		refreshList.setOnRefreshListener(this);
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = refreshList.getRefreshableView();
		loadingLayout = findViewById(R.id.subscribe_loadlayout);
		userHeaderImage = (ImageView)findViewById(R.id.subscribe_user_header_imageview);
		userNameText = (TextView)findViewById(R.id.subscribe_user_name_textview);
		//未订阅的footer
		emptyFooterView = inflater.inflate(R.layout.activity_subscribe_empty_layout, listView, false);

		// Inflated against listView without attaching it, so it gets list layout params. It is
		// used as a footer, and a click on it retries the load.
		networkErrorView=inflater.inflate(R.layout.activity_network_problem, listView, false);

		actionBar = (CarActionBar)findViewById(R.id.subscribe_actionbar);
		actionBar.reset();
		actionBar.setTitle(getString(R.string.subscribe_title));
		actionBar.reset();
		actionBar.setBackgroundResource(R.color.transparent);
		actionBar.getTitle().setTextColor(getResources().getColor(R.color.white));
		actionBar.addImageButton(R.drawable.sel_action_bar_back_light, new SubscribeFinishClickListener(this), CarActionBar.ViewPosition.LEFT)
				.setPadding(10, 10, 50, 10);

		// On KitKat and later, the action bar is 45dp tall and pushed down by the status bar
		// height.
		if (DisplayUtils.isKitKatOrLater()) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					DisplayUtils.dpToPx(this, 45.0F));
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeParams.topMargin = DisplayUtils.getStatusBarHeight(this);
			actionBar.setLayoutParams(relativeParams);
		}

		// No dividers, no visible selector highlight, and no cache colour hint on the list.
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(0));
		listView.setCacheColorHint(0);
		subscribeAdapter = new SubscribeAlbumAdapter(inflater);
		refreshList.setAdapter(subscribeAdapter);

		// Builds the logout dialog by hand: content is inflated from popup_window_logout_note, and
		// the logout and cancel buttons share one click listener.
		LogoutDialogBuilder dialogBuilder = new LogoutDialogBuilder(this);
		dialogBuilder.dialog = new CommonDialog(dialogBuilder.activity);
		dialogBuilder.contentView = ((LayoutInflater) dialogBuilder.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_window_logout_note, null);
		dialogBuilder.logoutButton = (Button) dialogBuilder.contentView.findViewById(R.id.bt_sub_logout);
		dialogBuilder.cancelButton = (Button) dialogBuilder.contentView.findViewById(R.id.bt_sub_cancel);
		dialogBuilder.logoutButton.setOnClickListener(dialogBuilder.clickListener);
		dialogBuilder.cancelButton.setOnClickListener(dialogBuilder.clickListener);
		if (dialogBuilder.contentView != null) {
			dialogBuilder.dialog.setContentView(dialogBuilder.contentView);
		}
		// The dialog sits at the bottom of the screen and spans the full display width.
		dialogBuilder.dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display defaultDisplay = dialogBuilder.activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = dialogBuilder.dialog.getWindow().getAttributes();
		attributes.width = defaultDisplay.getWidth();
		dialogBuilder.dialog.getWindow().setAttributes(attributes);
		logoutDialog = dialogBuilder.dialog;

		userHeaderImage.setOnClickListener(new SubscribeDialogClickListener(this));

		// Tapping the network-error footer goes to SubscribeRefreshClickListener.
		networkErrorView.setOnClickListener(new SubscribeRefreshClickListener(this));
		listView.setOnItemClickListener(new SubscribeItemClickListener(this));

		//加载头像和用户名
		String userKey = AppConfig.getInstance().getString("user_key");
		// The name and avatar are filled in only when a user_key is stored. An empty image URL
		// falls back to the default head icon; an empty name leaves the layout's text.
		if(!StringUtils.isEmpty(userKey) ){
			final UserInfo userInfo = AppConfig.getInstance().getUserInfo();
			String userName = userInfo.getUserName();
			String userHeaderUrl = userInfo.getImage_url();
			if(!StringUtils.isEmpty(userName))
				userNameText.setText(userName);
			if(!StringUtils.isEmpty(userHeaderUrl))
				ImageDisplayUtils.displayImage(userHeaderUrl, userHeaderImage, headIconOptions, headIconListener);
			else
				userHeaderImage.setImageResource(R.drawable.ic_sub_user_head);
		}

		// The first load shows the full loading layout.
		loadSubscribedAlbums(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows from the current list each time the activity comes back to the front.
		if (subscribeAdapter != null)
			subscribeAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载已订阅的节目
	 */
	public final void loadSubscribedAlbums(boolean isLoading) {
		// true shows the loading layout; false hides it.
		if(isLoading)
			loadingLayout.setVisibility(View.VISIBLE);
		else
			loadingLayout.setVisibility(View.GONE);
		final LannorixApiRequester api = ApiClientProvider.getApi();
		int page = this.listPage;
		SubscribeLoadCallback callback = new SubscribeLoadCallback(this);
		// For listPage 2, this sends page=2&page_size=20. The response goes through an ItemParser
		// to a new SubscribeLoadCallback.
		Map<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		ApiTask task = new ApiTask(this, api.client).prepare(api.buildUrl("/user/subscribealbums"), params);
		task.parser = new ItemParser();
		task.execute(callback);
	}

	@Override
	public final void onRefresh() {
		loadSubscribedAlbums(false);
	}


}
