/*
 * Handles a peer-list answer for P2pHelper. A missing or empty list triggers another request with
 * the same listener. Otherwise, devices whose names start with one of two prefixes are collected
 * and passed to the helper's listener.
 */
package com.lannorix.car.callback;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.ArrayList;
import java.util.List;

final class PeersListener implements WifiP2pManager.PeerListListener {
    final P2pHelper owner;

    PeersListener(P2pHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onPeersAvailable(WifiP2pDeviceList peers) {
        // Each empty answer causes another request, and the code sets no retry limit, so this
        // polls until a peer shows up.
        if (peers == null || peers.getDeviceList() == null || peers.getDeviceList().isEmpty()) {
            // No peers yet: ask again.
            this.owner.manager.requestPeers(this.owner.channel, this.owner.peersListener);
        } else if (this.owner.listener != null) {
            // Only the car devices are reported.
            List<WifiP2pDevice> res = new ArrayList<>();
            for (WifiP2pDevice it : peers.getDeviceList()) {
                if (it.deviceName.startsWith("LannoRixFM_") || it.deviceName.startsWith("direct-lannorix")) {
                    res.add(it);
                }
            }
            // The list can be empty when peers exist but none match; it is still delivered.
            this.owner.listener.onPeersFound(res);
        }
    }
}
