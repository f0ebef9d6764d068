/*
 * Drives sync from the UI side. startSync starts and binds SyncService; once SyncServiceConnection
 * receives the binder, resumeSync tells the service to start and posts the ongoing notification.
 * The service reports back through eventHandler, whose SyncMessageCallback updates the flags,
 * listeners and notifications held here. dismissHandler later removes the result notification.
 * Notification ids are 12 for the ongoing sync, 13 for success and 14 for failure.
 */
package com.lannorix.car.callback;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.activity.SplashActivity_;
import com.lannorix.car.event.SyncProgressEvent;
import com.lannorix.car.service.SyncService;
import com.lannorix.car.util.UiHelper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public final class SyncManager {
	/** 是否同步中 */
	public boolean isSyncing = false;
	/** 同步时的同步事件 */
	public SyncProgressEvent syncEvent;
	/** 上下文 */
	Context context;
	/** 同步状态监听 */
	ArrayList<SyncStateHolder> listeners = null;
	/** service是同步服务，builder是同步通知 */
	SyncService service;
	/**
	 * Fetched lazily from the context by each method that uses it. The constructor's
	 * cancelNotification call sets it, so it is present from construction on.
	 */
	NotificationManager notificationManager;
	/**
	 * Created only by showSyncNotification(true, ...). cancelSync, showSyncNotification(false,
	 * ...) and the reconnect notices reuse it, so one of those calls must come after a show=true
	 * call.
	 */
	NotificationCompat.Builder notificationBuilder;
	/** 是否正在连接 */
	private boolean connecting = false;
	/** 是否正在开始 */
	boolean starting = false;
	/** Binder连接，在连接回调中resumeSync() */
	private ServiceConnection serviceConnection = new SyncServiceConnection(this);
	/**
	 * Both handlers use the constructor that binds to the calling thread's looper, so their
	 * callbacks run on the thread that built this manager.
	 */
	Handler eventHandler = new Handler(new SyncMessageCallback(this));
	Handler dismissHandler = new Handler(new NotificationCallback(this));

	public SyncManager(Context context) {
		this.context = context;
		this.listeners = new ArrayList<SyncStateHolder>();
		this.isSyncing = false;
		//先把同步通知取消掉
		cancelNotification(12);
	}

	/**
	 * 开始同步的入口
	 */
	public final void startSync() {
		this.connecting = true;
		this.starting = true;
		//判断同步服务是否为空
		if (this.service == null) {
			Intent intent = new Intent(context, SyncService.class);
			context.startService(intent);
			//通过连接再去开始同步resumeSync()
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} else {
			this.resumeSync();
		}
	}

	/**
	 * 取消同步
	 */
	public final void cancelSync() {
		if (service != null) {
			//同步任务
			service.syncer.cancel();
			Toast.makeText(context, "正在取消同步", Toast.LENGTH_SHORT).show();

			if (notificationManager == null) {
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			//状态显示为正在取消
			notificationBuilder.setContentTitle("正在取消同步...").setContentText("")
					.setContentInfo("");
			notificationManager.notify(12, notificationBuilder.getNotification());
		}
	}

	/**
	 * 添加同步状态监听
	 */
	public final void addSyncListener(SyncStateHolder listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList<SyncStateHolder>();
		}
		this.listeners.add(listener);
	}

	/**
	 * 移除
	 */
	public final void removeSyncListener(SyncStateHolder listener) {
		if (this.listeners != null) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * 启动同步，并创建同步通知；服务未连接时先绑定服务
	 */
	final void resumeSync() {
		// With a bound service, this starts the sync and shows notification 12. Without one, it
		// binds again, and the connection callback calls back here.
		if (this.service != null) {
			this.service.startSync();
			this.isSyncing = true;
			this.connecting = false;
			this.starting = true;
			this.showSyncNotification(true, "车听宝", "开始启动同步...");
		} else {
			this.connecting = true;
			Intent intent = new Intent(context, SyncService.class);
			context.startService(intent);
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 *  创建同步通知，参数show显示，状态栏文字 与 内容文字
	 * @param show 是否显示才去设置notificationBuilder
	 * @param title 状态栏文字
	 * @param content 内容文字
	 */
	final void showSyncNotification(boolean show, String title, String content) {
		if (show) {
			Intent intent = new Intent(context, SplashActivity_.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, intent, 0);
			notificationBuilder = UiHelper.buildNotification(context,
					R.string.app_name)
					.setTicker(
							context.getResources().getString(R.string.start_sync))
					.setContentIntent(contentIntent).setAutoCancel(false)
					.setOngoing(true);
		}

		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// With show false, the builder from the last show=true call keeps its ticker, intent and
		// ongoing state. Only the title and text change, and the info field is cleared.
		notificationBuilder.setContentTitle(title).setContentText(content)
				.setContentInfo("");
		notificationManager.notify(12, notificationBuilder.getNotification());
	}

	/**取消通知
	 * 
	 * @param id 通知的id
	 */
	final void cancelNotification(int id) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(id);
	}
}
