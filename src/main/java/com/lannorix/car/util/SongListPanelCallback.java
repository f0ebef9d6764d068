package com.lannorix.car.util;

import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.activity.ActivityCallback;
import com.lannorix.car.activity.BaseSlidingPanelActivity;

/**
 * Callback passed to openAlbumDetail for song-list links. When run, it finds the fragment in the
 * panel container, takes its track list view and sets that list as the scrollable view of the
 * activity's sliding panel layout.
 */
final class SongListPanelCallback implements ActivityCallback {
    final DeepLinkRouter router;
    final BaseSlidingPanelActivity activity;

    SongListPanelCallback(DeepLinkRouter router, BaseSlidingPanelActivity activity) {
        this.router = router;
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // Assumes the panel fragment and its view exist by the time onAction runs;
        // findFragmentById and getView return null otherwise.
        android.support.v4.app.Fragment panelFragment = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        View fragmentView = panelFragment.getView();
        ListView slideAblumListView = (ListView) fragmentView.findViewById(R.id.track_list);
        activity.panelLayout.setScrollableView(slideAblumListView);
    }
}
