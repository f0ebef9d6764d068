/*
 * Shows the whole program list of one home page column, loading it twenty at a time from
 * /homepage/column as the user pulls up at the end of the list. loadPage sends the current page
 * number; appendPage adds the returned items, records whether more exist, advances page and
 * regroups everything into adapter rows. refreshList then redraws and turns pulling off once the
 * last page has arrived. onLoadFailed ends the pull indicator and shows the empty view only when
 * nothing was loaded before.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.car.R;
import com.lannorix.car.adapter.RecommendAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.CustomTitleBar;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.parser.ColumnParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页某个栏目的"更多"列表, 分页加载, 上拉加载下一页
 */
public class MoreRecommendActivity extends BaseSlidingPanelActivity {
    private static final int PAGE_SIZE = 20;

    CustomTitleBar titleBar;
    PullToRefreshListView listView;
    View loadingView;
    View emptyView;
    View contentView;
    final ArrayList<Program> recommendItems = new ArrayList<Program>();
    RecommendAdapter adapter;
    int categoryId;
    String title;
    Constants.TrackType trackType = Constants.TrackType.AUDIO;
    Constants.TrackSource trackSource = Constants.TrackSource.LANNORIX;
    int categoryType;
    /**
     * Next page to request; starts at 1 and becomes the server's current page plus one after each
     * success.
     */
    int page = 1;
    boolean hasNext;

    public static void start(Context context, int id, String title) {
        MoreRecommendActivity_.createRecommendHelper(context).categoryId(id).title(title).start();
    }

    final void initViews() {
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        contentView = findViewById(R.id.contentView);
        titleBar.setTitle(title);
        adapter = new RecommendAdapter(this, categoryType);
        adapter.listener = new ProgramClickListener(this);
        listView.setAdapter(adapter);
        // Only pulling from the bottom triggers a load, and it fetches the next page rather than
        // reloading the first.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new MoreRecommendRefreshListener(this));
        // Fetches the first page as soon as the views are wired.
        loadPage();
    }

    final void loadPage() {
        LannorixApiRequester requester = ApiClientProvider.getRequester();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(categoryId));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        ApiTask task = new ApiTask(this, requester.client).setRequest(requester.buildUrl("/homepage/column"), params);
        task.parser = new ColumnParser();
        task.start(new ColumnRecommendCallback(this));
    }

    // 追加一页结果并按列数重新分行
    static void appendPage(MoreRecommendActivity activity, ResultList<? extends Program> list) {
        if (list == null) {
            return;
        }
        // Items accumulate across pages; the row list below is rebuilt from all of them each time.
        activity.recommendItems.addAll(list);
        activity.hasNext = list.hasNext();
        activity.page = list.getCurrentPage() + 1;
        // appendPage only changes the rows; refreshList must run afterward for the list to redraw.
        activity.adapter.rows.clear();
        int columns = activity.adapter.columns;
        // Each row holds columns items and the last is padded with nulls: 5 items in 2 columns
        // give [0,1], [2,3], [4,null].
        for (int i = 0; i < activity.recommendItems.size(); i += columns) {
            Program[] row = new Program[columns];
            for (int j = 0; j < columns && i + j < activity.recommendItems.size(); j++) {
                row[j] = activity.recommendItems.get(i + j);
            }
            activity.adapter.rows.add(row);
        }
        activity.emptyView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    // 刷新列表; 没有下一页时不再允许上拉
    static void refreshList(MoreRecommendActivity activity) {
        activity.adapter.notifyDataSetChanged();
        activity.listView.setMode(activity.hasNext ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
    }

    // 载入失败
    static void onLoadFailed(MoreRecommendActivity activity) {
        // A closing activity is left untouched.
        if (activity.isFinishing()) {
            return;
        }
        activity.listView.onRefreshComplete();
        activity.loadingView.setVisibility(View.GONE);
        // Earlier pages stay visible after a later page fails; only a failure with nothing loaded
        // shows the empty view.
        if (activity.recommendItems.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.GONE);
        }
    }
}
