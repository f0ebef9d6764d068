/*
 * Handles the scheduler's jobHandler messages. Message 1 runs the attached job with pending false,
 * message 2 runs it with pending true, and message 7 starts a sync run.
 */
package com.lannorix.car.sync;

import android.os.Handler;
import android.os.Message;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareService;

/**
 * Handles the scheduler's job messages.
 *
 */
final class SyncHandlerCallback implements Handler.Callback {
   final SyncScheduler manager;

    SyncHandlerCallback(SyncScheduler manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            //执行下一个任务
            manager.doJob((SyncJob) msg.obj, false);
        } else if (msg.what == 2) {
            manager.doJob((SyncJob) msg.obj, true);
        } else if (msg.what == 7) {
            //检查磁盘空间
            if (manager.connection != null) {
                if (HardWareService.isConnected(manager.connection.service)) {
                    manager.connection.sendCommand(
                            new SyncCommand("getdisksize", ""), new SyncStorageListener(this));
                    return true;
                }
            }
            manager.initJob = new SyncManager(manager.context, manager.connection);
            manager.jobHandler.obtainMessage(2, manager.initJob).sendToTarget();
        }
        return true;
    }
}
