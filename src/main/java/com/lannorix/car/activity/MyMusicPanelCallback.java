/*
 * Runs after the my-music detail opens from MainClickListener: it looks up the fragment in
 * R.id.panel, takes its track_list ListView and sets it as panelLayout's scrollable view.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;

final class MyMusicPanelCallback implements ActivityCallback {

    final MainClickListener mainListener;

    MyMusicPanelCallback(MainClickListener mainClickListener) {
        mainListener = mainClickListener;
    }
    
    @Override
    public final void onAction() {
        Fragment panelTrackFragment = mainListener.activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        // The panel fragment and its view must exist at this point; a null from either lookup
        // would throw here.
        View panelTrackFragmentView = panelTrackFragment.getView();
        ListView panelTrackList = (ListView) panelTrackFragmentView.findViewById(R.id.track_list);
        mainListener.activity.panelLayout.setScrollableView(panelTrackList);
    }
};
