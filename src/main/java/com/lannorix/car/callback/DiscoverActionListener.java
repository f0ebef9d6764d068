/*
 * Forwards the result of a peer discovery request to the owning helper's listener if one is set at
 * callback time. Failure reason codes are dropped.
 */
package com.lannorix.car.callback;

import android.net.wifi.p2p.WifiP2pManager;

final class DiscoverActionListener implements WifiP2pManager.ActionListener {
    final P2pHelper owner;

    DiscoverActionListener(P2pHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        if (this.owner.listener != null) {
            this.owner.listener.onDiscoverSuccess();
        }
    }

    @Override
    public final void onFailure(int reason) {
        if (this.owner.listener != null) {
            this.owner.listener.onDiscoverFailure();
        }
    }
}
