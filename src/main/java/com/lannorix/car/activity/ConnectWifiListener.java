/*
 * Reacts to Wi-Fi Direct events on the connection screen. A successful discover start triggers a
 * peer query. Found peers go to the Wi-Fi Direct fragment. Failures show a toast and hand the
 * fragment a null list. The title bar's right buttons are shown after a discovery failure or an
 * empty result.
 */
package com.lannorix.car.activity;

import android.net.wifi.p2p.WifiP2pDevice;
import android.widget.Toast;

import com.lannorix.car.callback.P2pListener;
import com.lannorix.car.util.DisplayUtils;

import java.util.List;

final class ConnectWifiListener implements P2pListener {


    final CarRadioConnectActivity activity;

	ConnectWifiListener(CarRadioConnectActivity carRadioConnectActivity) {
		super();
		this.activity = carRadioConnectActivity;
	}

	@Override
	public void onDiscoverFailure() {
		Toast.makeText(this.activity, "wifi扫描失败，请重试或去手机设置里连接", Toast.LENGTH_SHORT).show();
		this.activity.wifiDirectFragment.showPeers((List<WifiP2pDevice>) null);
        this.activity.titleBar.setRightButtonsVisible(true);
	}

	@Override
	public void onPeersFound(List<WifiP2pDevice> peers) {
		// Results can arrive after the screen is gone, so they are dropped once the activity's
		// life cycle has ended.
		if (!this.activity.isLifeCycleEnded()) {
            // The right buttons appear only when no peers came back.
            this.activity.titleBar.setRightButtonsVisible(DisplayUtils.isEmpty(peers));
            this.activity.wifiDirectFragment.showPeers(peers);
		}
	}

	@Override
	public void onConnectSuccess() {
		this.activity.wifiDirectConnectionSuccess();
	}

	@Override
	public void onDiscoverSuccess() {
		// The connector may be absent, and in that case no peer query is made.
		if (this.activity.wifiConnector != null) {
			this.activity.wifiConnector.discoverPeers();
		}
	}

	@Override
	public void onConnectFailure() {
		Toast.makeText(this.activity, "wifi扫描失败，请重试或去手机设置里连接", Toast.LENGTH_SHORT).show();
		this.activity.wifiDirectFragment.showPeers((List<WifiP2pDevice>) null);
		// Unlike a discovery failure, a failed connect leaves the right buttons hidden.
		this.activity.titleBar.setRightButtonsVisible(false);
	}
}
