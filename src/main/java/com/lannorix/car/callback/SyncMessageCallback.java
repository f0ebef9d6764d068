/*
 * Runs on the SyncManager's eventHandler and turns sync service messages into UI state. The codes
 * are: 3 job started, 4 progress percent, 5 finished, 6 waiting to reconnect, 7 step, 8 cancelled,
 * 9 interrupted. It updates the owner's isSyncing, starting and syncEvent fields, notifies each
 * SyncStateHolder, and refreshes notification 12 or shows toasts. For audio and delete jobs, it
 * also posts a SyncProgressEvent on the default EventBus. Messages with any other code are
 * consumed without effect.
 */
package com.lannorix.car.callback;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.sync.FileUploadTask;
import com.lannorix.car.sync.SyncJob;
import com.lannorix.car.sync.TrackDeleteTask;
import com.lannorix.car.sync.TrackSyncTask;
import com.lannorix.car.event.SyncProgressEvent;
import com.lannorix.car.util.UiHelper;
import com.lannorix.lib.util.StringUtils;

import de.greenrobot.event.EventBus;

/** 同步通知类 */
final class SyncMessageCallback implements Handler.Callback {
	final SyncManager owner;

	SyncMessageCallback(SyncManager manager) {
		this.owner = manager;
	}

	/** 通知监听 */
	public final boolean handleMessage(Message message) {
		//要是同步开始
		if (message.what == 3) {
			SyncJob job = (SyncJob) message.obj;
			owner.isSyncing = true;
			for (SyncStateHolder listener : owner.listeners){
				 listener.onSyncBegin();}

			StringBuffer sb;
			// For audio and upload jobs, label and errorText are joined. Label "A" with errorText
			// "3/10" gives "A/3/10"; an empty errorText gives "A/".
			if ((job instanceof TrackSyncTask)
					|| job instanceof FileUploadTask) {
				sb = new StringBuffer();
				if (!StringUtils.isEmpty(job.label)) {
					sb.append(job.label).append("/");
				}
				if (!StringUtils.isEmpty(job.errorText)) {
					sb.append(job.errorText);
				}
				owner.showSyncNotification(false, job.statusText, sb.toString());
			} else {
				owner.showSyncNotification(false, job.statusText, "");
			}
			//若是音频和删除的任务则将事件投递给事件总线
			if (job instanceof TrackSyncTask
					|| job instanceof TrackDeleteTask) {
				SyncProgressEvent progressEvent = new SyncProgressEvent();
				progressEvent.title = job.label;
				progressEvent.subtitle = job.errorText;
				// The job's jobType and priority are carried as the event's current index and
				// total count.
				progressEvent.currentIndex = job.jobType;
				progressEvent.totalCount = job.priority;
				if (job instanceof TrackSyncTask) {
					progressEvent.type = 1;
				} else {
					progressEvent.type = 2;
				}
				EventBus.getDefault().post(progressEvent);
				// The last event stays on the owner until a finish, cancel or interrupt message
				// clears it.
				owner.syncEvent = progressEvent;
			}

		} else if (message.what == 5) {
			// 同步完成时的处理
			for (SyncStateHolder listener : owner.listeners){
				listener.onSyncEnd();}
			int number = message.arg1;
			int total = message.arg2;
			String reason = (String) message.obj;
			owner.isSyncing = false;
			owner.starting = false;
			String msg;
			// With total 0, the message is the reason or the "no need" string. If number reaches
			// total, it is the total-count string. Otherwise it is the reason or the partial
			// count. Example: arg1 8 and arg2 10 with no reason format sync_success_part with 8.
			if (total == 0) {
				if (TextUtils.isEmpty(reason)) {
					msg = owner.context.getString(R.string.sync_success_noneed);
				} else {
					msg = reason;
				}
			} else if (number >= total) {
				msg = String.format(
						owner.context.getString(R.string.sync_success_total),
						total);
			} else {
				if (TextUtils.isEmpty(reason)) {
					msg = String.format(
							owner.context.getString(R.string.sync_success_part),
							number);
				} else {
					msg = reason;
				}
			}

			// 清除同步事件
			owner.syncEvent = null;
			NotificationCompat.Builder builder = UiHelper.buildNotification(owner.context,
					R.string.sync_success_prompt).setTicker(
					owner.context.getResources().getString(R.string.sync_success_prompt));
			builder.setOngoing(true).setAutoCancel(false);
			// The success notification uses id 13, and dismissHandler removes it 3 seconds later
			// through NotificationCallback.
			owner.notificationManager
					.notify(13, builder.getNotification());
			owner.dismissHandler
					.sendEmptyMessageDelayed(NotificationCallback.HIDE_SUCCESS_NOTIFY, 3000);
			Toast.makeText(owner.context, msg, Toast.LENGTH_LONG).show();
			// The ongoing notification 12 is removed once the result is shown.
			owner.cancelNotification(12);
			Refresh();

		} else if (message.what == 8) {
			for (SyncStateHolder listener : owner.listeners){
				listener.onSyncCancel();}
			int number = message.arg1;
			int total = message.arg2;
			String reason = (String) message.obj;
			// A SyncResultRunnable holding number, total and reason is posted to run one second
			// later.
			owner.eventHandler.postDelayed(new SyncResultRunnable(this, number,
					total, reason), 1000);
			owner.isSyncing = false;
			owner.starting = false;
			owner.syncEvent = null;
			String msg = String.format("同步已取消  已经同步了%1$d个节目", number);
			Toast.makeText(owner.context, msg, Toast.LENGTH_LONG).show();
			owner.cancelNotification(12);
			Refresh();

		} else if (message.what == 9) {
			for (SyncStateHolder listener : owner.listeners){
				listener.onSyncInterrupt();}
			int number = message.arg1;
			int total = message.arg2;
			Object reason = message.obj;
			owner.isSyncing = false;
			owner.starting = false;
			owner.syncEvent = null;
			// The count of files that failed to sync is total minus number. For example, arg1 7
			// and arg2 10 show 3.
			String msg = String.format(
					"%1$d个文件无法同步，请尝试重新连接车听宝", total - number);
			Toast.makeText(owner.context, msg, Toast.LENGTH_LONG).show();
			owner.cancelNotification(12);
			Refresh();
		} else if (message.what == 6) {
			// Acts only while a sync is running. It reuses the notificationBuilder from an earlier
			// showSyncNotification(true, ...).
			if (owner.isSyncing) {
				if (owner.notificationManager == null) {
					owner.notificationManager = (NotificationManager) owner.context
							.getSystemService(Context.NOTIFICATION_SERVICE);
				}
				owner.notificationBuilder
						.setContentTitle(
								owner.context.getString(R.string.sync_wait_to_reconnect))
						.setContentText("").setContentInfo("");
				owner.notificationManager.notify(12,
						owner.notificationBuilder.getNotification());
				for (SyncStateHolder listener : owner.listeners){
					listener.onDisconnect();}
			}

		} else if (message.what == 4) {
			// 同步进度更新
			owner.isSyncing = true;
			// The percent is written into the notification's info field. For example, arg1 45
			// shows "45%".
			int progress = message.arg1;

			if (owner.notificationManager == null) {
				owner.notificationManager = (NotificationManager) owner.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// support-v4 r7 的 NotificationCompat.Builder 没有 setProgress，进度显示为文字
			owner.notificationBuilder.setContentInfo(progress + "%");
			owner.notificationManager.notify(12,
					owner.notificationBuilder.getNotification());
		} else if (message.what == 7) {
			for (SyncStateHolder listener : owner.listeners){
				listener.onSyncStep();}
		}
		return true;
	}

	/**
	 * Called after every finish, cancel or interrupt message, so the floating window reflects the
	 * end of sync.
	 */
	private void Refresh() {
		UiHelper.refreshFloatWindow();
	}
}
