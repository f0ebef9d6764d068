/*
 * Callback for remote player commands whose replies need no handling: a result is ignored, and a
 * failure shows a long failed-to-send toast.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class PlayerRemoteCommandListener implements ItemCallback {
    final PlayerRemoteActivity activity;

    PlayerRemoteCommandListener(PlayerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
    }

    @Override
    public final void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_send_command), Toast.LENGTH_LONG).show();
    }
}
