/*
 * Callbacks through which P2pHelper reports discovery results, connect results and the
 * name-filtered peer list.
 */
package com.lannorix.car.callback;

import android.net.wifi.p2p.WifiP2pDevice;

import java.util.List;

public interface P2pListener {
    void onConnectFailure();

    void onConnectSuccess();

    void onDiscoverFailure();

    void onDiscoverSuccess();

    void onPeersFound(List<WifiP2pDevice> list);
}
