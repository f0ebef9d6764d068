/*
 * A pull-to-refresh list backed by HomeAdapter and filled by a home-page request for
 * HomePage.TYPE_CAR_HOME. The response goes to DiscoveryHomePageCallback and pull-to-refresh goes
 * to DiscoveryRefreshListener, each holding this fragment. The search text opens
 * SearchNewActivity_.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.car.R;
import com.lannorix.car.activity.SearchNewActivity_;
import com.lannorix.car.adapter.HomeAdapter;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.model2.HomePage;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 发现页: 可下拉刷新的首页栏目列表(HomeAdapter), 顶部是搜索栏
 */
@EFragment(R.layout.fragment_discovery)
public class DiscoveryFragment extends BaseCarFragment {

    @ViewById
    PullToRefreshListView pullListView;

    @ViewById(R.id.layoutSearch)
    View searchLayout;

    HomeAdapter homeAdapter;

    @Click(R.id.tvSearch)
    final void onSearchViewClick(View view) {
        SearchNewActivity_.createBuilder(this).start();
    }

    @AfterViews
    final void loadData() {
        // The adapter and the refresh listener are created only on the first call; later view
        // creations reattach the same adapter to the new list.
        if (homeAdapter == null) {
            homeAdapter = new HomeAdapter(getActivity());
            pullListView.setOnRefreshListener(new DiscoveryRefreshListener(this));
        }
        pullListView.setAdapter(homeAdapter);
        // A request is sent on every view creation, not only the first.
        ApiClientProvider.getInstance().requestHomePage(getActivity(), HomePage.TYPE_CAR_HOME,
                new DiscoveryHomePageCallback(this));
    }
}
