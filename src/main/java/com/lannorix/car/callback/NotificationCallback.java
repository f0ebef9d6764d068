/*
 * Handler callback that cancels the sync-success notification (id 13) or the sync-failure
 * notification (id 14) when the matching delayed message arrives. Other codes are consumed without
 * effect.
 */
package com.lannorix.car.callback;

import android.os.Handler;
import android.os.Message;

/** 通知回调 */
final class NotificationCallback implements Handler.Callback {
	final SyncManager owner;

	NotificationCallback(SyncManager owner) {
		this.owner =owner;
	}

	public final boolean handleMessage(Message message) {
		if(message.what==HIDE_SUCCESS_NOTIFY){
			owner.cancelNotification(13);
		}else if(message.what==HIDE_FAIL_NOTIFY ){
			owner.cancelNotification(14);
		}
		return true;
	}

	/**隐藏同步成功通知的消息*/ 
	public static final int HIDE_SUCCESS_NOTIFY = 1;
	/**隐藏同步失败通知的消息*/
	public static final int HIDE_FAIL_NOTIFY = 2;

}
