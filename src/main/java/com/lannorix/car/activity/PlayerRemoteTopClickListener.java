/*
 * Forwards clicks on the top control to PlayerRemoteActivity_.onClick, passing the clicked view on
 * unchanged to that handler.
 */
package com.lannorix.car.activity;

import android.view.View;

final class PlayerRemoteTopClickListener implements View.OnClickListener {
    final PlayerRemoteActivity_ activity;

    PlayerRemoteTopClickListener(PlayerRemoteActivity_ playerRemoteActivity_) {
        this.activity = playerRemoteActivity_;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onClick(view);
    }
}
