/*
 * Runs after an album detail opens from the grid: it finds the fragment in R.id.panel, takes its
 * track_list ListView and makes it panelLayout's scrollable view.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;

final class AlbumItemPanelCallback implements ActivityCallback {

    final AlbumItemClickListener2 clickListener;

    AlbumItemPanelCallback(AlbumItemClickListener2 itemClickListener2) {
        clickListener = itemClickListener2;
    }
    
    @Override
    public final void onAction() {
        Fragment panelTrackFragment = clickListener.activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        // The panel fragment and its view must already exist here; a null from either lookup would
        // throw a NullPointerException.
        View panelTrackFragmentView = panelTrackFragment.getView();
        ListView panelTrackList = (ListView) panelTrackFragmentView.findViewById(R.id.track_list);
        clickListener.activity.panelLayout.setScrollableView(panelTrackList);
    }
};
