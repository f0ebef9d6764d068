/*
 * Forwards clicks on the play control to PlayerRemoteActivity_.onClick, passing the clicked view
 * on unchanged to that handler.
 */
package com.lannorix.car.activity;

import android.view.View;

final class PlayerRemotePlayClickListener implements View.OnClickListener {
    final PlayerRemoteActivity_ activity;

    PlayerRemotePlayClickListener(PlayerRemoteActivity_ playerRemoteActivity_) {
        this.activity = playerRemoteActivity_;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onClick(view);
    }
}
