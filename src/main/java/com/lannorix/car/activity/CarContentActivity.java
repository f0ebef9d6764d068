/*
 * Lists the contents of one category, given by the categoryId and categoryName extras of the
 * starting intent. loadContent sends category_id, page and a fixed page_size to the
 * /car/CategoryContent endpoint. It parses the reply with CategoryPageParser and hands it to
 * CategoryContentCallback. The items list is shared with CarContentAdapter. An EmptyStateView
 * registered as the list's empty view shows either a no-results or a no-network message, chosen
 * once in onCreate.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lannorix.car.R;
import com.lannorix.car.adapter.CarContentAdapter;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.car.widget.EmptyStateView;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.NamedItem;
import com.lannorix.lib.api2.model.SortedCategoryPage;
import com.lannorix.lib.api2.parser.CategoryPageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarContentActivity extends TitleBarActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	private ListView listView;
	CarContentAdapter contentAdapter;
	SortedCategoryPage categoryInfo;
	/**
	 * Backing list handed to CarContentAdapter; it must be changed in place for the adapter to see
	 * new rows.
	 */
	ArrayList<NamedItem> items = new ArrayList<NamedItem>();
	int nextPage = 1;
	int currentPage = 1;
	int categoryId = 0;
	boolean loading = false;
	ProgressBar progressBar;
	private String categoryName;
	protected EmptyStateView emptyView;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_content);
		listView = (ListView) this.findViewById(R.id.listview_search_result_car);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		contentAdapter = new CarContentAdapter(this, items);
		listView.setAdapter(contentAdapter);
		intent = getIntent();
		// Missing extras give category 0 and a null title.
		categoryId = intent.getIntExtra("categoryId", 0);
		categoryName = intent.getStringExtra("categoryName");
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		progressBar.setVisibility(View.VISIBLE);
		// The first request asks for page 1, since currentPage starts at 1.
		loadContent(categoryId, currentPage);
		setTitle(categoryName);

		// 空占位页
		emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this);

		// Hidden at first; setEmptyView then lets the list show it only while the adapter has no
		// rows.
		emptyView.hide();
		listView.setEmptyView(emptyView.getRootView());

		NetWorkUtils mNetWorkUtils = new NetWorkUtils(this);
		// Connectivity is checked only once here. With a connection, only the no-results text is
		// prepared. Without one, the no-network message is shown at once.
		if (mNetWorkUtils.isNetworkAvailable()) {
			emptyView.setContent(R.drawable.ico_empty_wait_add, "暂无此车型", "请输入正确关键字");
		} else {
			emptyView.setContent(R.drawable.ic_album_no_net, "未连接到网络", "请检查你的网络设置");
			emptyView.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public final void loadContent(int categoryId, int page) {
		progressBar.setVisibility(View.VISIBLE);
		String categoryIdText = String.valueOf(categoryId);
		String pageText = String.valueOf(page);
		LannorixApiRequester requester = ApiClientProvider.getInstance();
		CategoryContentCallback callback = new CategoryContentCallback(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", categoryIdText);
		params.put("page", pageText);
		// Each request asks for 20 items.
		params.put("page_size", "20");
		ApiTask task = new ApiTask(this, requester.client).setUrl(requester.buildUrl("/car/CategoryContent"), params);
		// The parser is attached before execute so that the reply reaches the callback as a parsed
		// category page.
		task.parser = new CategoryPageParser();
		task.execute(callback);
	}

	@Override
	public final void onPullDownToRefresh() {

	}

	@Override
	public final void onPullUpToRefresh() {
	}

}
