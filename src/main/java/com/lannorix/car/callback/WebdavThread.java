/*
 * Worker Looper thread that runs WebDAV runnables in posting order. Tasks posted before the looper
 * is ready wait in pendingTasks and are posted in the same order once onLooperPrepared creates the
 * handler. post() and onLooperPrepared lock on the thread, so no task is lost between the two
 * paths.
 */
package com.lannorix.car.callback;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.InputStream;
import java.util.ArrayList;

public final class WebdavThread extends HandlerThread {
	/** 执行任务的handler，在onLooperPrepared()中创建 */
	private Handler handler = null;
	@SuppressWarnings("unused")
	private int priority = 1;
	/** 任务列表 */
	private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

	public WebdavThread() {
		super("WebdavThread");
	}

	@Override
	protected final void onLooperPrepared() {
		super.onLooperPrepared();
		synchronized (this) {
			handler = new Handler(getLooper());
			for (Runnable task : pendingTasks) {
				handler.post(task);
			}
			pendingTasks.clear();
		}
	}

	/**
	 * 通过handler将任务执行
	 * @param task 任务
	 */
	public final void post(Runnable task) {
		synchronized (this) {
			if (handler != null) {
				handler.post(task);
			} else {
				pendingTasks.add(task);
			}
		}
	}

	/**
	 * 退出线程
	 */
	@Override
	public final boolean quit() {
		if (handler != null) {
			handler.removeMessages(0);
		}
		return super.quit();
	}

	/**
	 * 获取远程文件流
	 */
	public static InputStream openStream(String path) {
		// A static shortcut to the singleton's openStream, which returns null when the path does
		// not exist.
		WebdavClient client = WebdavClient.getInstance();
		return client.openStream(path);
	}
}
