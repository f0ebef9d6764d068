/*
 * Forwards the outcome of a Wi-Fi Direct connect request to the owning helper's listener. The
 * listener is read when the framework calls back, so one set or cleared after the request still
 * counts.
 */
package com.lannorix.car.callback;

import android.net.wifi.p2p.WifiP2pManager;

final class ConnectActionListener implements WifiP2pManager.ActionListener {
    final P2pHelper owner;

    ConnectActionListener(P2pHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        String str = P2pHelper.TAG;
        if (this.owner.listener != null) {
            this.owner.listener.onConnectSuccess();
        }
    }

    /**
     * The framework's reason code is dropped, so listeners learn only that the connect failed.
     */
    @Override
    public final void onFailure(int reason) {
        String str = P2pHelper.TAG;
        if (this.owner.listener != null) {
            this.owner.listener.onConnectFailure();
        }
    }
}
