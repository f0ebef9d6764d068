package com.lannorix.car.callback;

import android.net.wifi.p2p.WifiP2pDevice;

import com.lannorix.car.widget.CommonDialog;

/** Wi-Fi Direct 设备选择弹窗的回调 */
public interface DeviceSelectCallback {
	/** 选中了一个设备 */
	void onDeviceSelected(WifiP2pDevice device);

	/** 设备列表弹窗已建好，由调用方显示 */
	void showDialog(CommonDialog dialog);
}
