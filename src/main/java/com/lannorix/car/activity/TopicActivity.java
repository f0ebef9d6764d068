/*
 * Shows a paged list of topics fetched from the /topic/list endpoint. loadTopics sends one request
 * at a time for the current page, guarded by the loading flag, with TopicCallback as its callback.
 * onTopicsLoaded appends a page to the accumulated topics and decides whether pulling from the end
 * may ask for more. That pull calls onRefresh, which loads again. A tap on the empty view goes to
 * TopicRefreshClickListener.
 */
package com.lannorix.car.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.TopicAdapter;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.car.widget.CarActionBar.ViewPosition;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.parser.TrackPageParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TopicActivity extends BaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	private CarActionBar actionBar;
	private final String tag = "TopicActivity";

	private String title;
    TopicAdapter topicAdapter;
	PullToRefreshListView listView;
    View emptyView;

    boolean loading;
    int page = 1;

	/**
	 * Accumulates every page loaded, and the adapter is handed this same list.
	 */
	ResultList<Topic> topics = new ResultList<Topic>();
    View loadingLayout;

    final void onTopicsLoaded(ResultList<Topic> result) {
        // Appends before checking, so topics holds all pages loaded so far.
        topics.addAll(result);
        if (topics != null && !topics.isEmpty()) {
            // More pages are offered only if this page had items and reports hasNext. The check
            // looks at this page, not at the running total.
            if (result != null && !result.isEmpty() && result.hasNext()) {
                listView.setMode(Mode.PULL_FROM_END);
            } else {
                listView.setMode(Mode.DISABLED);
            }
        } else {
            // When nothing at all has been loaded, the empty view is shown in place of the list.
            listView.setMode(Mode.DISABLED);
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
        }
        topicAdapter.topics = topics;
        topicAdapter.notifyDataSetChanged();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("EXTRA_TITLE");
        setContentView(R.layout.activity_topic);
        actionBar = (CarActionBar) this
                .findViewById(R.id.action_bar);
        // Falls back to the topic_title string when the extra is missing or empty.
        actionBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.topic_title) : title);
        actionBar.reset();
        actionBar.addImageButton(R.drawable.sel_action_bar_back_common, new TopicBackClickListener(this), ViewPosition.LEFT);
        emptyView = LayoutInflater.from(this).inflate(R.layout.fragment_square_audio_empty, null, false);
        // The empty view always shows its network-problem part, and a tap on it is handled by
        // TopicRefreshClickListener.
        emptyView.findViewById(R.id.search_network_problem).setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(new TopicRefreshClickListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.root_scroll_view);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		// Pulling stays off until onTopicsLoaded finds a next page.
		listView.setMode(Mode.DISABLED);
		ListView lv = listView.getRefreshableView();
		lv.setDivider(null);
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv.setCacheColorHint(0);
		topicAdapter = new TopicAdapter(this);
		listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
        loadingLayout = findViewById(R.id.loadlayout);
		loadTopics();
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    public final void loadTopics() {
        // A call while a request is in flight does nothing.
        if (!loading) {
            loading = true;
            // The full-screen loading layout appears only while no topics are held yet.
            if (this.topics == null || this.topics.isEmpty()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            LannorixApiRequester requester = ApiClientProvider.getRequester();
            TopicCallback callback = new TopicCallback(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("page", String.valueOf(page));
            // Pages are requested 20 items at a time, with page starting at 1.
            params.put("page_size", "20");
            ApiTask request = new ApiTask(this, requester.client).get(requester.buildUrl("/topic/list"), params);
            request.parser = new TrackPageParser();
            request.execute(callback);
        }
    }

	@Override
	public final void onRefresh() {
		loadTopics();
	}

}
