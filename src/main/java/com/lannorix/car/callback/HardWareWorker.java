/*
 * Background looper thread that asks the system WifiManager to reconnect whenever a message
 * reaches its handler. The handler exists only after the thread starts and its looper is prepared.
 */
package com.lannorix.car.callback;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** 设备断开后让手机重新连接Wi-Fi（车听宝的热点）的线程 */
public final class HardWareWorker extends HandlerThread implements Handler.Callback {
	private final Context context;
	/** 在onLooperPrepared()中创建 */
	public Handler handler = null;

	public HardWareWorker(Context context) {
		super("HardWareWorker");
		this.context = context;
	}

	@Override
	protected final void onLooperPrepared() {
		super.onLooperPrepared();
		handler = new Handler(getLooper(), this);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Every message leads to a reconnect, whatever its what or obj.
		wifiManager.reconnect();
		return true;
	}
}
