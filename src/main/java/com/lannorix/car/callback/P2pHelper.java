/*
 * Wraps the Wi-Fi Direct system service for one context. The constructor opens a channel on the
 * main looper, and discoverPeers, requestPeers and connect each send a framework request whose
 * callbacks report to the public listener field. Callers set listener before these calls,
 * otherwise results are dropped without notice.
 */
package com.lannorix.car.callback;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

public class P2pHelper {
    static final String TAG = P2pHelper.class.getSimpleName();
    final WifiP2pManager manager;

    final WifiP2pManager.Channel channel;
    public P2pListener listener;
    /**
     * requestPeers creates this on first use and reuses it, and PeersListener passes this same
     * instance when it asks for peers again.
     */
    WifiP2pManager.PeerListListener peersListener;

    public P2pHelper(Context context) {
        this.manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        this.channel = this.manager.initialize(context, Looper.getMainLooper(), null);
    }

    public final void discoverPeers() {
        if (this.channel != null) {
            this.manager.discoverPeers(this.channel, new DiscoverActionListener(this));
        }
    }

    public final void requestPeers() {
        if (this.peersListener == null) {
            this.peersListener = new PeersListener(this);
        }
        this.manager.requestPeers(this.channel, this.peersListener);
    }

    public final void connect(WifiP2pConfig p2pConfig) {
        this.manager.connect(this.channel, p2pConfig, new ConnectActionListener(this));
    }
}
