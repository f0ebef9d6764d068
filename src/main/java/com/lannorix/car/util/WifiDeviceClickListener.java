/*
 * Passes the device at the tapped row to the dialog listener's callback; rows match devices one to
 * one because WifiDirectDialogListener builds one adapter item per device in list order.
 */
package com.lannorix.car.util;

import android.view.View;
import android.widget.AdapterView;

final class WifiDeviceClickListener implements AdapterView.OnItemClickListener {

    final WifiDirectDialogListener dialogListener;

    WifiDeviceClickListener(WifiDirectDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialogListener.callback.onDeviceSelected(dialogListener.devices.get(position));
    }
}
