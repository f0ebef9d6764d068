/*
 * Dialog button handler that closes the dialog whose button was pressed, whatever button index it
 * reports, and takes no further action.
 */
package com.lannorix.car.fragment;

import android.content.DialogInterface;

final class ConnectWifiDirectDismissClickListener implements DialogInterface.OnClickListener {

    final ConnectWifiDirectFragment fragment;

    ConnectWifiDirectDismissClickListener(ConnectWifiDirectFragment connectwifidirectfragment) {
        super();
        fragment = connectwifidirectfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
