/*
 * Passes Wi-Fi Direct events from the connector to CarRadioActivity. Found peers go to access$6900
 * and a connect failure to access$6500. A successful discover start triggers a peer query.
 */
package com.lannorix.car.activity;

import android.net.wifi.p2p.WifiP2pDevice;

import com.lannorix.car.callback.P2pListener;

import java.util.List;

final class WifiStateListener implements P2pListener {
	final CarRadioActivity activity;

	WifiStateListener(CarRadioActivity carRadioActivity) {
		super();
		this.activity = carRadioActivity;
	}

	@Override
	public void onPeersFound(List<WifiP2pDevice> devices) {
		CarRadioActivity.access$6900(this.activity, devices);
	}

	@Override
	public void onConnectSuccess() {
	}

	@Override
	public void onDiscoverSuccess() {
		// wifiConnector may be null, so the peer query is skipped when it is absent.
		if (this.activity.wifiConnector != null) {
			this.activity.wifiConnector.discoverPeers();
		}
	}

	@Override
	public void onConnectFailure() {
		CarRadioActivity.access$6500(this.activity);
	}

	@Override
	public void onDiscoverFailure() {
	}
}
