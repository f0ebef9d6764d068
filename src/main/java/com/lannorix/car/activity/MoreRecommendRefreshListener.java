/*
 * Connects the pull-up gesture of MoreRecommendActivity's list to loadPage, which requests
 * whatever page the activity's page field currently names.
 */
package com.lannorix.car.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MoreRecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MoreRecommendActivity activity;

    MoreRecommendRefreshListener(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadPage();
    }
}
