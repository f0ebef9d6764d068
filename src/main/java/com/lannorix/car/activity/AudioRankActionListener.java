/*
 * Reloads the audio ranking page on any click of the attached view by calling the activity's
 * loadRankPage.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AudioRankActionListener implements View.OnClickListener {
    final AudioRankActivity activity;

    AudioRankActionListener(AudioRankActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadRankPage();
    }
}
