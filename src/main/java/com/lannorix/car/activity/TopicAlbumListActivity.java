/*
 * Shows the albums of one topic, identified by the title and topic id passed to start. onCreate
 * sets up a pull list with pulling disabled. Its empty view has a network-problem part that
 * retries the load through onClick. loadAlbums requests one page of /topic/albums, guarded by the
 * loading flag, with TopicAlbumListCallback as its callback. onAlbumsLoaded then either opens the
 * detail of the only album or reveals the action bar and list with the results.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.TopicAlbumAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.car.widget.CarActionBar.ViewPosition;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.parser.ResultListParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TopicAlbumListActivity extends BaseSlidingPanelActivity
        implements View.OnClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

    CarActionBar actionBar;
    private final String tag = "TopicAlbumListActivity";

    private String title;
    TopicAlbumAdapter albumAdapter;
    PullToRefreshListView listView;
    View networkErrorView;
    View emptyLogo;

    boolean loading;
    int page = 1;
    private int topicId = 0;
    View loadingLayout;

    /**
     * onCreate reads both extras back under these same keys.
     */
    public static void start(Context ctx, String title, int topicId) {
        Intent intent = new Intent(ctx, TopicAlbumListActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_TOPIC_ID", topicId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("EXTRA_TITLE");
        // A missing topic id falls back to 0.
        topicId = getIntent().getIntExtra("EXTRA_TOPIC_ID", 0);
        setContentView(R.layout.activity_topic_albumlist);
        actionBar = (CarActionBar) this.findViewById(R.id.action_bar);
        actionBar.setTitle(title);
        actionBar.reset();
        actionBar.addImageButton(R.drawable.sel_action_bar_back_common, new TopicAlbumListBackClickListener(this), ViewPosition.LEFT);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.fragment_square_audio_empty, null, false);
        // Full-size layout params let the empty view fill the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        networkErrorView = emptyView.findViewById(R.id.search_network_problem);
        emptyLogo = emptyView.findViewById(R.id.search_empty_logo);
        // Only the network-problem view is clickable, and its click calls loadAlbums again.
        networkErrorView.setOnClickListener(this);
        listView = (PullToRefreshListView) this.findViewById(R.id.root_scroll_view);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        // Pulling is never enabled anywhere in this class.
        listView.setMode(Mode.DISABLED);
        listView.setEmptyView(emptyView);
        ListView lv = listView.getRefreshableView();
        lv.setDivider(null);
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv.setCacheColorHint(0);
        albumAdapter = new TopicAlbumAdapter(this);
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(new TopicAlbumItemClickListener(this));
        loadingLayout = findViewById(R.id.loadlayout);
        loadAlbums();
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

    private void loadAlbums() {
        // Repeated calls while loading is set send no request.
        if (!loading) {
            loading = true;
            LannorixApiRequester requester = ApiClientProvider.getRequester();
            TopicAlbumListCallback callback = new TopicAlbumListCallback(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("page", String.valueOf(page));
            params.put("page_size", "20");
            // Sent as a decimal string, so topic 42 gives topic_id=42. The cast to long does not
            // change the text.
            params.put("topic_id", String.valueOf((long) topicId));
            ApiTask request = new ApiTask(this, requester.client).get(requester.buildUrl("/topic/albums"), params);
            request.parser = new ResultListParser();
            request.execute(callback);
        }
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_network_problem:
                loadAlbums();
                break;
        }
    }

    // A single album is played right away; otherwise the list is shown.
    final void onAlbumsLoaded(ResultList<Album> result) {
        // A null, empty or multi-album result takes the list branch, and the result is handed to
        // the adapter as it is.
        if (result != null && result.size() == 1) {
            openAlbumDetail(0, result.get(0), Constants.TrackType.AUDIO, Constants.TrackSource.LANNORIX, true,
                    new TopicAlbumListPanelCallback(this));
        } else {
            // The background, action bar and list are set up only in this branch, so the
            // single-album path never reveals them.
            findViewById(R.id.root).setBackgroundColor(Color.parseColor("#FFEAEAEA"));
            actionBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            albumAdapter.albums = result;
            albumAdapter.notifyDataSetChanged();
        }
    }
}
