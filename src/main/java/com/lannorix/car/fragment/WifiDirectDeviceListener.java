/*
 * Callback for Wi-Fi Direct peer events: the peer list being cleared, or one peer being selected.
 */
package com.lannorix.car.fragment;

import android.net.wifi.p2p.WifiP2pDevice;

public interface WifiDirectDeviceListener {

    public abstract void onPeersCleared();

    public abstract void onPeerSelected(WifiP2pDevice wifip2pdevice);
}
