/*
 * When a dialog is cancelled, stops the activity's pending load task, which it reaches through the
 * task object this listener was built with.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final AddTrackToAlbumTask holder;

    CancelDialogListener(AddTrackToAlbumTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // The field is null when no load has started, so a cancel at that point does nothing.
        if(holder.activity.loadTask != null) {
            holder.activity.loadTask.cancel();
        }
    }
}
