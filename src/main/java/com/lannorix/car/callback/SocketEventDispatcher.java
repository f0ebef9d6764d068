/*
 * Copies firmware details onto the socket thread and forwards connect and disconnect events to
 * every registered HardwareListener. A disconnect also clears the thread's syncing flag.
 */
package com.lannorix.car.callback;

import java.util.Iterator;

/** 用于通知设备连接状况 */
final class SocketEventDispatcher implements HardwareListener {
	final HardwareSocketThread owner;

	SocketEventDispatcher(HardwareSocketThread thread) {
		this.owner = thread;
	}

	public final void onConnected(int type, String version, String date,
			String code) {
		owner.fwType = type;
		owner.fwVersion = version;
		owner.fwCode = type;
		HardwareListener listener = null;

		// Each listener is fetched in the loop body and called in the update clause, so every
		// listener is notified, in the set's iteration order.
		for (Iterator<HardwareListener> i = owner.listeners.iterator(); i
				.hasNext(); listener.onConnected(type, version, date, code)) {
			listener = i.next();
		}

	}

	public final void onDisconnected() {
		HardwareListener listener = null;
		for (Iterator<HardwareListener> i = owner.listeners.iterator(); i
				.hasNext(); listener.onDisconnected()) {
			listener = i.next();
		}

		// The flag is cleared after all listeners have run, so they still see the old value.
		owner.syncing = false;
	}
}
