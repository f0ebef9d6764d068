/*
 * Bridges the Wi-Fi device picker to the main screen: the ready popup is kept in wifiListDialog
 * and shown, and a picked device is passed to Main2Activity.connectToDevice.
 */
package com.lannorix.car.activity;

import android.net.wifi.p2p.WifiP2pDevice;

import com.lannorix.car.callback.DeviceSelectCallback;
import com.lannorix.car.widget.CommonDialog;

final class WifiPeerListener implements DeviceSelectCallback {
    final Main2Activity activity;

    WifiPeerListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPopupReady(final CommonDialog dialog) {
        // Stored before it is shown, so the activity holds a reference to the open list dialog.
        activity.wifiListDialog = dialog;
        activity.wifiListDialog.show();
    }

    @Override
    public final void onDeviceSelected(final WifiP2pDevice device) {
        Main2Activity.connectToDevice(activity, device);
    }
}
