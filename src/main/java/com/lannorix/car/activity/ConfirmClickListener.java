/*
 * Stops the Wi-Fi P2P connector when any button of the dialog it handles is pressed. The button
 * index is not checked, and nothing happens if no connector exists.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    ConfirmClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        if(activity.wifiP2pConnector != null) {
            activity.wifiP2pConnector.stop();
        }
    }
}
