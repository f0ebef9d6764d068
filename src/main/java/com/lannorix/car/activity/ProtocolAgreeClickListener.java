/*
 * On agreement, records the agreed flag in AppConfig, closes the protocol screen and starts
 * LaunchActivity_.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.AppConfig;

final class ProtocolAgreeClickListener implements View.OnClickListener {
    final ProtocolActivity_ activity;

    ProtocolAgreeClickListener(ProtocolActivity_ protocolActivity_) {
        this.activity = protocolActivity_;
    }

    @Override
    public final void onClick(View view) {
        // Stored as the string "true", not a boolean, and saved before the next screen starts.
        AppConfig.getInstance().putString("conf_has_agreed_protocol", "true");
        this.activity.finish();
        LaunchActivity_.intentBuilder(this.activity).start();
    }
}
