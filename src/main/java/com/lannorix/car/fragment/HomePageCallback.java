/*
 * Receives cached and fresh home-page lists for a square child fragment and rebuilds its
 * expandable list from them. Each call creates a new HomePageAdapter and expands every group. It
 * also installs a listener that expands again any group the user collapses, so the list always
 * stays fully open.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.request.ListCallback;

import java.util.List;

final class HomePageCallback extends ListCallback<HomePage> {
    final SquareChildFragment fragment;
    HomePageCallback(SquareChildFragment fragment) {
        this.fragment = fragment;
    }

    private void bindHomePages(List<HomePage> pages) {
        // Results for an inactive fragment, and empty results, are skipped, so an empty network
        // reply keeps the content already bound from the cache.
        if (!fragment.isActive() || DisplayUtils.isEmpty(pages))
            return;
        HomePageAdapter adapter = new HomePageAdapter(fragment, fragment.getActivity());
        adapter.homePages = pages;
        fragment.expandableListView.setAdapter(adapter);

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            fragment.expandableListView.expandGroup(i);
        }
        fragment.expandableListView.setOnGroupCollapseListener(new ExpandOnCollapseListener(this));
    }

    @Override
    public void onCache(List<HomePage> list) {
        bindHomePages(list);
    }

    @Override
    public void onSuccess(List<HomePage> list) {
        bindHomePages(list);
    }
}
