package com.lannorix.car.callback;

/** 同步状态监听 */
public interface SyncStateHolder {
	/** 同步中断开，等待重连 */
	void onDisconnect();

	/** 同步开始 */
	void onSyncBegin();

	/** 同步完成 */
	void onSyncEnd();

	/** 同步取消 */
	void onSyncCancel();

	/** 部分文件未同步 */
	void onSyncInterrupt();

	/** 同步的一步完成（刷新存储） */
	void onSyncStep();
}
