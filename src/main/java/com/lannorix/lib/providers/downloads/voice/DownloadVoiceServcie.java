/*
 * Android service that keeps one download task for each album returned as a pending voice album.
 * It runs two handler threads: update requests go to one and are handled by UpdateCallback, and
 * each new task key goes as message 1 to the other, handled by TaskCallback. A
 * DownloadServiceCallback is registered under listener key 4 in onCreate and removed in onDestroy.
 */
package com.lannorix.lib.providers.downloads.voice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.AlbumChangeListener;
import com.lannorix.car.provider.CarDataManager;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class DownloadVoiceServcie extends Service {

	private static final String TAG = DownloadVoiceServcie.class.getSimpleName();

    private Map<String, DownloadVoiceTask> downloadTasks = new HashMap<String, DownloadVoiceTask>();
    
    /** 保存下载任务 */
    Map<String, DownloadVoiceTask> syncDownloadTasks = Collections.synchronizedMap(new Hashtable<String, DownloadVoiceTask>());

    private ArrayList<DownloadVoiceTask> pendingTasks = new ArrayList<DownloadVoiceTask>();

    private HandlerThread updateThread;
    private HandlerThread listUpdateThread;
    private Handler updateHandler;
    Handler listHandler;
	private DownloadServiceCallback observer;
	/**
	 * The callbacks are built by the field initializers, so they already exist when onCreate
	 * starts the threads that use them.
	 */
	private Handler.Callback updateCallback = new UpdateCallback(this);
	private Handler.Callback listCallback = new TaskCallback(this);
	private DownloadBinder binder;

	/**
	 * 当前网络类型，无网络时返回-1
	 */
	static int getNetworkType(DownloadVoiceServcie service) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active; otherwise the
		// ConnectivityManager type constant is returned.
		return activeNetworkInfo == null ? -1 : activeNetworkInfo.getType();
	}

	/**
	 * 为尚无任务的专辑创建下载任务，并通知列表线程
	 */
	static void updateDownloadList(DownloadVoiceServcie service) {
		// Locking on the service makes the check-then-put on syncDownloadTasks atomic across
		// concurrent calls of this method, so an album is not given two tasks.
		synchronized (service) {
			for (Album album : BaseApplication.instance.mediaProvider.dao.getPendingVoiceAlbums()) {
				DownloadVoiceInfo info = new DownloadVoiceInfo(album);
				if (service.syncDownloadTasks.get(info.key) == null) {
					DownloadVoiceTask task = new DownloadVoiceTask(service.getApplicationContext(), info, album);
					service.syncDownloadTasks.put(info.key, task);
					String key = info.key;
					// startListThread creates the list thread on first use, and the task key
					// travels as the object of message 1.
					service.startListThread();
					if (service.listHandler != null) {
						service.listHandler.obtainMessage(1, key).sendToTarget();
					}
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder(this);
		observer = new DownloadServiceCallback(this);
		// 启动线程更新
		startUpdateThread();
		// 启动线程列表
		startListThread();
		// 添加内容观察者
		CarDataManager provider = BaseApplication.instance.mediaProvider;
		// The listener map and the list under key 4 are created only when missing, so registration
		// works even when no other listener exists yet.
		if (provider.listeners == null) {
			provider.listeners = new HashMap<>();
		}
		ArrayList<AlbumChangeListener> listeners = provider.listeners.get(4);
		if (listeners == null) {
			listeners = new ArrayList<>();
			provider.listeners.put(4, listeners);
		}
		listeners.add(observer);

		// 请求更新
		requestUpdate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 请求更新下载状态
        requestUpdate();
		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// start intents are pending.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 删除内容观察者
		CarDataManager provider = BaseApplication.instance.mediaProvider;
		if (provider.listeners != null) {
			ArrayList<AlbumChangeListener> listeners = provider.listeners.get(4);
			if (listeners != null) {
				listeners.remove(observer);
			}
		}
	}

	/**
     * 请求更新下载列表
     */
    final void requestUpdate() {
        // 启动更新线程
        startUpdateThread();

        if (updateHandler != null) {
            // A queued update request that has not been handled yet is dropped before the new one
            // is posted, so a burst of requests leaves at most one pending.
            updateHandler.removeMessages(1);
            updateHandler.obtainMessage(1).sendToTarget();
        }
    }
    
    private void startUpdateThread() {
        // A new thread is created only when none exists or the current one is interrupted; its
        // handler is bound to that looper with updateCallback.
        if (updateThread == null || updateThread.isInterrupted()) {
            updateThread = new HandlerThread("download-UpdateThread");
            updateThread.start();
            updateHandler = new Handler(updateThread.getLooper(), updateCallback);
        }
    }

    final void startListThread() {
        if (listUpdateThread == null || listUpdateThread.isInterrupted()) {
            // Works like startUpdateThread, but binds listHandler to listCallback.
            listUpdateThread = new HandlerThread("download-UpdateThread");
            listUpdateThread.start();
            listHandler = new Handler(listUpdateThread.getLooper(), listCallback);
        }
    }

}
