/*
 * Handles choices from the Wi-Fi Direct fragment. Clearing the peers restarts Wi-Fi Direct.
 * Picking a peer moves to the binding page, shows a connecting status and asks the connector to
 * connect to that device's address.
 */
package com.lannorix.car.activity;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;

import com.lannorix.car.fragment.WifiDirectDeviceListener;

final class WifiDirectCallback implements WifiDirectDeviceListener {
    final CarRadioConnectActivity activity;

	WifiDirectCallback(CarRadioConnectActivity carRadioConnectActivity) {
		super();
		this.activity = carRadioConnectActivity;
	}

	@Override
	public void onPeersCleared() {
        CarRadioConnectActivity.startWifiDirect(activity);
	}

	@Override
	public void onPeerSelected(WifiP2pDevice peer) {
		// Without a connector the selection is dropped and the pager stays on its current page.
		if (this.activity.wifiConnector != null) {
			activity.pager.setCurrentItem(2);
			activity.bindingFragment.statusText.setText("正在连接车听宝...");
			WifiP2pConfig wifiP2pConfig = new WifiP2pConfig();
			wifiP2pConfig.deviceAddress = peer.deviceAddress;
			activity.wifiConnector.connect(wifiP2pConfig);
		}
	}
}
