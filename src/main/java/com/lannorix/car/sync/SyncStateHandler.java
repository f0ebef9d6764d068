/*
 * JobListener that moves a SyncScheduler from one job to the next. Success, or a non-SyncManager
 * job that runs out of retries, posts message 1 with job.next to jobHandler, while a failure
 * within the limit reposts the same job after five seconds, and a space error finishes the
 * scheduler. After onCancel, later success, failure and progress calls are ignored, though onError
 * still finishes.
 */
package com.lannorix.car.sync;

import android.os.Message;

import com.lannorix.car.R;

/**
 * 状态监听处理器。
 * <p/>
 * 负责监听一个同步任务执行到不同阶段下的状态变化。
 */
final class SyncStateHandler implements JobListener {
	final SyncScheduler owner;
	final long startTime;

	boolean cancelled;

	SyncStateHandler(SyncScheduler owner, long startTime) {
		this.owner = owner;
		this.startTime = startTime;
		cancelled = false;
	}

	@Override
	public final void onFailure() {
		long totalTime = System.currentTimeMillis() - startTime;
		StringBuilder sb = new StringBuilder();
		sb.append("total time:");
		sb.append(totalTime);

		owner.jobRunning = false;
		if (!cancelled && null != owner.job) {
			owner.job.status = 2;
			owner.retryCount++;
			// retryCount rises before the check, so with a count starting at 0 the job is retried
			// after its first three failures and given up on the fourth, four attempts in all.
			if (owner.retryCount <= 3) {
				if (null != owner.jobHandler) {
					Message msg = owner.jobHandler.obtainMessage(1, owner.job);
					owner.jobHandler.sendMessageDelayed(msg, 5000L);
				}
			} else {
				// A SyncManager job that keeps failing ends the whole run with its failureText;
				// any other job is skipped and the count reset for the next one.
				if (owner.job instanceof SyncManager) {
					owner.canceled = true;
					String statusText = ((SyncManager) owner.job).failureText;
					owner.finish(statusText);
				} else {
					owner.retryCount = 0;
					if (null != owner.jobHandler) {
						owner.jobHandler.obtainMessage(1, owner.job.next).sendToTarget();
					}
				}
			}
		}
	}

	@Override
	public final void onError() {
		owner.jobRunning = false;
		owner.finish(owner.context.getString(R.string.sync_space_limited));
	}

	@Override
	public final void onSuccess() {
		long totalTime = System.currentTimeMillis() - startTime;
		StringBuilder sb = new StringBuilder();
		sb.append("total time:");
		sb.append(totalTime);

		owner.jobRunning = false;
		if (!cancelled && null != owner.job) {
			owner.job.status = 1;
			owner.retryCount = 0;
			if (null != owner.jobHandler) {
				owner.jobHandler.obtainMessage(1, owner.job.next).sendToTarget();
			}
		}
	}

	@Override
	public final void onCancel() {
		cancelled = true;
		owner.jobRunning = false;
		owner.retryCount = 0;
	}

	@Override
	public final void onProgress(SyncJob currentJob, int speed) {
		if (!cancelled && null != owner.handler) {
			// Drops any queued progress message first, so only the latest speed waits in the
			// queue.
			owner.handler.removeMessages(4);
			Message msg = owner.handler.obtainMessage(4, currentJob);
			msg.arg1 = speed;
			owner.sendMessage(msg);
		}
	}
}
