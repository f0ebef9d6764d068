/*
 * After the album detail opens, finds the track list inside the fragment in the panel container
 * and registers it with the activity's panelLayout as its scrollable view.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;

final class ProgramPlayScrollCallback implements ActivityCallback {
    final CategoryProgramPlayCallback programPlayCallback;

    ProgramPlayScrollCallback(CategoryProgramPlayCallback programPlayCallback) {
        this.programPlayCallback = programPlayCallback;
    }

    @Override
    public final void onAction() {
        // Needs a fragment already in R.id.panel with its view created, since both results are
        // used without checks.
        View rootFragmentView = programPlayCallback.activity.getSupportFragmentManager().findFragmentById(R.id.panel).getView();
        ListView lvTracks = (ListView) rootFragmentView.findViewById(R.id.track_list);
        programPlayCallback.activity.panelLayout.setScrollableView(lvTracks);
    }
}
