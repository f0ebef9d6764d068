/*
 * Routes Wi-Fi P2P events to the main screen. A successful discovery stops the connector, found
 * peers go to Main2Activity.showWifiPeers, and a failed connection goes to
 * handleWifiConnectFailure. Discovery failure and connection success take no action here.
 */
package com.lannorix.car.activity;

import android.net.wifi.p2p.WifiP2pDevice;

import com.lannorix.car.callback.P2pListener;

import java.util.List;

final class WifiListener implements P2pListener {
    final Main2Activity activity;

    WifiListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDiscoverSuccess() {
        if (activity.wifiP2pConnector != null) {
            activity.wifiP2pConnector.stop();
        }
    }

    @Override
    public final void onDiscoverFailure() {

    }

    @Override
    public final void onPeersFound(final List<WifiP2pDevice> devices) {
        Main2Activity.showWifiPeers(activity, devices);
    }

    @Override
    public final void onConnectSuccess() {

    }

    @Override
    public final void onConnectFailure() {
        Main2Activity.handleWifiConnectFailure(activity);
    }
}
