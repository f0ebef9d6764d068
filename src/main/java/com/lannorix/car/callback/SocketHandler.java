/*
 * Handles the socket thread's messages. What 0 is a self-rescheduling heartbeat that also
 * reconnects when needed. Any other what carries a SyncCommand, which is written, answered, and
 * reported to its registered ItemCallback.
 */
package com.lannorix.car.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** socket的handler类 */
final class SocketHandler extends Handler {
	final HardwareSocketThread owner;

	SocketHandler(HardwareSocketThread thread, Looper looper) {
		super(looper);
		this.owner = thread;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 存在两种Command，一种是定时的Handler空消息，用来发一些心跳包。一种是SyncCommand消息
		if (msg.what == 0) {
			owner.aliveCount++;
			// 循环去发空消息，以发心跳包。其中时间间隔为6000
			owner.handler.sendEmptyMessageDelayed(0, 6000);
			// When the socket is missing or closed, this tick only tries to connect, and the
			// heartbeat waits for the next tick.
			if (!owner.isSocketConnected() || owner.isSocketClosed()) {
				try {
					owner.connect();
				} catch (Exception e) {
					Logger.logError("HardWare", e.getMessage(), e);
					owner.disconnect();
				}
				return;
			}

			try {
				owner.socket.sendUrgentData(255);
				owner.sendCommand(new SyncCommand("appalive", "").serialize());
				// Firmware type 1 (version prefix "dyq-") also gets a "syncing" command on each
				// tick while the syncing flag is set.
				if (owner.fwType == 1) {
					if (owner.syncing) {
						owner.sendCommand(new SyncCommand("syncing", "")
								.serialize());
						(new String[1])[0] = "syncing";
					}
				}
			} catch (Exception e) {
				Logger.logError("HardWare", e.getMessage(), e);

				owner.disconnect();
			}
		} else {
			
			SyncCommand command = (SyncCommand) msg.obj;
			if (command == null) {
			} else {
				// Only a connected, open socket sends the command. The callback is looked up first
				// so it can be told about failure as well.
				if (owner.isSocketConnected() && !owner.isSocketClosed()) {
					ItemCallback callback = owner.callbacks.get(command);
					String response;
					try {

						owner.socket.sendUrgentData(255);

						String request = command.serialize();
						owner.outputStream.write(request.getBytes());
						BufferedReader br = new BufferedReader(
								new InputStreamReader(owner.inputStream));
						response = HardwareSocketThread.readResponse(br);
						if (callback != null) {
							callback.onResult(ResponseParser.parse(response));
						}
					} catch (Exception e) {

						if (callback != null) {
							callback.onFailure();
						}
						Logger.logError("HardWare",
								("socket  : " + e.getMessage()), e);

						owner.disconnect();
					} finally {
						try {
							// The callback is removed in finally, so it fires at most once per
							// command, whether the exchange succeeded or failed.
							owner.callbacks.remove(command);
						} catch (Exception ignored) {
						}
					}
				} else {
					// When the socket is down, the command is not sent, its callback is neither
					// called nor removed, and only a reconnect is attempted.
					try {
						owner.connect();
					} catch (Exception e) {
						owner.disconnect();
					}
				}
				String[] entries = {"checkMasage(masage)", command.getName(),
						command.version};
			}
		}
	}
}
