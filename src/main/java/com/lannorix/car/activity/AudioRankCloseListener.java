/*
 * Closes the audio rank activity when the attached view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AudioRankCloseListener implements View.OnClickListener {
    final AudioRankActivity activity;

    AudioRankCloseListener(AudioRankActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
