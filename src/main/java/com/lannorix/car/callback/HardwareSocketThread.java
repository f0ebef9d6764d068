/*
 * Runs a Looper thread that keeps a TCP socket open to the hardware. A SocketHandler on that
 * looper sends a heartbeat every 6 seconds, reconnects when the socket is down, and sends
 * SyncCommands, reading one reply for each request. connect() does a handshake that reads firmware
 * details and reports them through a SocketEventDispatcher, which forwards them to the listeners
 * set. Commands that arrive before the looper is ready wait in queuedRequests and are flushed in
 * onLooperPrepared. The socket, streams, callbacks map and flags are package-visible state that
 * SocketHandler reads and writes directly.
 */
package com.lannorix.car.callback;

import android.os.Handler;
import android.os.HandlerThread;

import com.lannorix.car.AppConfig;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.util.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HardwareSocketThread extends HandlerThread {

	/**
	 * Set only after a successful handshake and cleared by disconnect(). It decides whether a
	 * disconnect is silent or reported to listeners.
	 */
	private boolean connected = false;
	/** 硬件的类型 */
	int fwType;
	/** 硬件的版本 */
	String fwVersion;
	int fwCode;
	/** socket的handler*/
	public Handler handler = null;
	/** socket的socket*/
	Socket socket = null;
	/** 是否正在同步 */
	public boolean syncing = false;
	/**
	 * Time of the last close that ended a live connection. Reports of onDisconnected are held back
	 * until 5 seconds after it.
	 */
	private long lastCloseMillis = 0;
	/** callbacks：SyncCommand--ItemCallback*/
	public Map<SyncCommand, ItemCallback> callbacks = new HashMap<SyncCommand, ItemCallback>();
	/** 要发的SyncCommand*/
	public List<SyncCommand> queuedRequests = new ArrayList<SyncCommand>();
	/** 硬件的监听器*/
	public Set<HardwareListener> listeners = new HashSet<HardwareListener>();
	private HardwareListener dispatcher = new SocketEventDispatcher(this);
	/**
	 * Both streams wrap the current socket and are replaced on each connect(). SocketHandler reads
	 * and writes through them too.
	 */
	DataInputStream inputStream;
	DataOutputStream outputStream;
	/**  心跳包发送的个数*/
	int aliveCount = 1;

	/**
	 * Creates a new thread with the name "SocketThread"
	 */
	public HardwareSocketThread() {
		super("SocketThread");
	}

	@Override
	protected final void onLooperPrepared() {
		super.onLooperPrepared();
		// The handler is created and queuedRequests is drained under the thread's own lock, so
		// both are updated together.
		synchronized (this) {
			handler = new SocketHandler(this, getLooper());
			// 若handler创建好后，先发一个空消息进去，意义在于可以让心跳包先发送出去
			handler.sendEmptyMessage(0);
			// 若在handler建立前的一些命令发送，则在这里发送
			for (SyncCommand command : queuedRequests) {
				// A message with what 1 carries a SyncCommand in obj. SocketHandler treats every
				// nonzero what this way.
				handler.obtainMessage(1, command).sendToTarget();
			}
			queuedRequests.clear();
		}
	}

	/**
	 * 读流数据 需要注意的是inputStream中的数据是socket未断掉，可以一直read的如果没有数据了，返回值为-1。
	 * 因此使用下面的方法，回无数据时返回值为"" 可据此判断出有无数据
	 * */
	static String readResponse(BufferedReader br) throws IOException {
		// One read() call fills at most 1024 chars, so the result is only what that single call
		// delivered. End of stream (-1) gives "".
		char[] data = new char[1024];
		int readTotal = br.read(data, 0, data.length);

		String s = "";
		if (readTotal < 0) {
			return "";
		} else {
			// 因为data是统一长度的，如果读的内容短那data后面多的都是空
			// 保留data中有的数据
			s = new String(data).substring(0, readTotal);
		}
		return s;
	}

	@Override
	public final boolean quit() {
		// Drops pending heartbeat (0) and command (1) messages and any waiting callbacks before
		// the looper stops.
		if (handler != null) {
			handler.removeMessages(0);
			handler.removeMessages(1);
		}

		if (callbacks != null) {
			callbacks.clear();
		}
		return super.quit();
	}

	@SuppressWarnings("unused")
	final void connect() throws IOException {
		// Element 0 of the configured address is the host, and element 1 is parsed as the socket
		// port. Too few parts or a non-numeric port throws out of connect(), and the caller
		// catches it.
		String[] address = AppConfig.getInstance().getDeviceAddress().split(":");
		socket = new Socket(address[0], Integer.parseInt(address[1]));
		// Each read blocks for at most 60 seconds before throwing SocketTimeoutException.
		socket.setSoTimeout(60000);
		if (socket != null) {
			inputStream = new DataInputStream(socket.getInputStream());
			outputStream = new DataOutputStream(socket.getOutputStream());

			int type = 0;
			String version = "";
			String code = "";
			String name = "";

			try {
				// 查询硬件信息要发送的命令
				SyncCommand versionCommand = new SyncCommand("getfwnumber", "");
				// 发送加急数据
				socket.sendUrgentData(255);
				String request = versionCommand.serialize();
				outputStream.write(request.getBytes());
				BufferedReader br = new BufferedReader(new InputStreamReader(
						inputStream));
				// 从socket读数据
				String content = readResponse(br);
				SyncCommand command = ResponseParser.parse(content);
				// 数据读取赋值
				version = command.version;
				new StringBuilder("version: ").append(version).append("content: ")
						.append(content);
				// 判断硬件类型并解析名称
				if (version.startsWith("dyq-")) {
					name = version.substring(4);
					type = 1;
				} else {
					name = version.split("-")[0].split("_")[0];
				}
				// 数据读取
				version = command.date;
				code = command.code;
				// 发送状态请求心跳包
				SyncCommand cmd = SyncCommand.statusRequest();
				request = cmd.serialize();
				outputStream.write(request.getBytes());
				content = readResponse(new BufferedReader(new InputStreamReader(
						inputStream)));

			} catch (Exception e) {
				Logger.logError("HardWare", e.getMessage(), e);
				disconnect();
				return;
			}
			// 连接正常
			connected = true;

			if (dispatcher != null) {
				dispatcher.onConnected(type, name, version, code);
			}
		}
	}

	/**
	 * Closes the socket and both streams, ignoring errors. A call that ends a live connection only
	 * records the time. Later calls report onDisconnected, but only after more than 5 seconds have
	 * passed since that close. Example: a close at t=0 is silent, and the failed reconnect on the
	 * heartbeat at t=6000 reports the disconnect because 6000 > 5000. Because lastCloseMillis
	 * starts at 0, failures before any connection report at once.
	 */
	final void disconnect() {
		long current = System.currentTimeMillis();

		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}

		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}

		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}

		if (connected) {
			connected = false;
			lastCloseMillis = current;
		} else if (current - lastCloseMillis > 5000
				&& dispatcher != null) {
			dispatcher.onDisconnected();
		}
	}

	/**
	 * Socket.isConnected() stays true after a once-connected socket is closed, so callers pair it
	 * with isSocketClosed().
	 */
	final boolean isSocketConnected() {
		if (socket == null) {
			return false;
		} else {
			return socket.isConnected();
		}
	}

	final boolean isSocketClosed() {
		if (socket == null) {
			return true;
		} else {
			return socket.isClosed();
		}
	}

	/**
	 * Writes one request and reads one reply. The parsed reply is only checked by name and is not
	 * returned. An IOException propagates to the caller, which disconnects.
	 */
	void sendCommand(String request) throws IOException {
		outputStream.write(request.getBytes());
		String content = readResponse(new BufferedReader(new InputStreamReader(
				inputStream)));
		SyncCommand command = ResponseParser.parse(content);

		if (command.getName().equals("syncing")) {
			new StringBuilder("read  sendMessage  syncing ")
					.append(command.version);
		}
	}
}
