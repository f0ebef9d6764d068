/*
 * Once an album detail opens, makes the sliding panel scroll together with the track list inside
 * the fragment shown in the panel container.
 */
package com.lannorix.car.activity;

import android.widget.ListView;

import com.lannorix.car.R;

final class PanelReadyCallback implements ActivityCallback {
    final ProgramClickListener parent;

    PanelReadyCallback(ProgramClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
        // Must run only after that fragment has created its view, since both lookups here assume
        // the view exists.
        final ListView trackList = (ListView) parent.activity.getSupportFragmentManager()
                .findFragmentById(R.id.panel).getView().findViewById(R.id.track_list);
        parent.activity.panelLayout.setScrollableView(trackList);
    }
}
