/*
 * Puts home-page lists from a ListCallback into DiscoveryFragment's homeAdapter, from both the
 * cache and the network. Success and failure end the pull-to-refresh on pullListView; onCache does
 * not. Each step first checks whether the fragment is active and its view is still there.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.request.ListCallback;

import java.util.List;

final class DiscoveryHomePageCallback extends ListCallback<HomePage> {
    final DiscoveryFragment fragment;

    DiscoveryHomePageCallback(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    private void showHomePages(List<HomePage> pages) {
        if (!fragment.isActive() || fragment.pullListView == null) {
            return;
        }
        // A list that DisplayUtils.isEmpty reports as empty keeps the adapter's current rows
        // instead of clearing them.
        if (!DisplayUtils.isEmpty(pages)) {
            fragment.homeAdapter.setData(pages).notifyDataSetChanged();
        }
    }

    @Override
    public final void onCache(List<HomePage> list) {
        showHomePages(list);
    }

    @Override
    public final void onSuccess(List<HomePage> list) {
        showHomePages(list);
        if (fragment.pullListView != null) {
            fragment.pullListView.onRefreshComplete();
        }
    }

    @Override
    public final void onFailure() {
        if (fragment.pullListView != null) {
            fragment.pullListView.onRefreshComplete();
        }
    }
}
