/*
 * Dialog button handler for CarRadioActivity that asks the existing wifiConnector to request peers
 * again; it does nothing if no connector has been created yet.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {

    final CarRadioActivity activity;
    
    RetryListener(CarRadioActivity radioActivity) {
        activity = radioActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.wifiConnector != null) {
            activity.wifiConnector.requestPeers();
        }
    }
}
