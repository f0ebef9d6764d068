/*
 * After the album panel opens, this finds the track list inside the fragment held in the panel
 * container and sets it as the panel layout's scrollable view.
 */
package com.lannorix.car.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;

final class AudioRankPanelCallback implements ActivityCallback {
    final AudioRankItemClickListener listener;

    AudioRankPanelCallback(AudioRankItemClickListener audioRankItemClickListener) {
        this.listener = audioRankItemClickListener;
    }

    @Override
    public final void onAction() {
        FragmentManager mgr = listener.activity.getSupportFragmentManager();
        // The panel fragment must be attached and have its view created by the time onAction runs,
        // because both lookups here assume that.
        View v = mgr.findFragmentById(R.id.panel).getView();
        ListView listView = (ListView) v.findViewById(R.id.track_list);
        listener.activity.panelLayout.setScrollableView(listView);
    }
}
