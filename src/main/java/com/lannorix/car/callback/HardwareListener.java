/*
 * Callback contract for hardware connect and disconnect events.
 */
package com.lannorix.car.callback;

public interface HardwareListener {
	/**
	 * 当硬件连接上的时候，调用监听函数
	 */
	void onConnected(int type, String version, String date, String code);

	/** 当硬件断开的时候，调用监听函数 */
	void onDisconnected();
}
