/*
 * When the discovery list is pulled to refresh, this calls the owning DiscoveryFragment's loadData
 * to reload.
 */
package com.lannorix.car.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData();
    }
}
