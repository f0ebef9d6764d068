/*
 * Dialog button handler that closes the dialog and starts an activity through the fragment with
 * the android.settings.WIFI_SETTINGS intent action, opening the system Wi-Fi settings screen.
 */
package com.lannorix.car.fragment;

import android.content.DialogInterface;
import android.content.Intent;

final class ConnectWifiDirectSettingsClickListener implements DialogInterface.OnClickListener {

    final ConnectWifiDirectFragment fragment;

    ConnectWifiDirectSettingsClickListener(ConnectWifiDirectFragment connectwifidirectfragment) {
        super();
        fragment = connectwifidirectfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
