/*
 * Reacts to device events for SyncService. On connect, it starts automatic sync when status is 1
 * and the bind status matches. On disconnect, it makes a running SyncScheduler wait for
 * reconnection or finish, then sends message 6 to the service's handler if one is set.
 */
package com.lannorix.car.service;

import android.os.Message;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.sync.SyncScheduler;
import com.lannorix.lib.api2.util.DeviceUtil;

final class SyncCallback implements HardWareEventListener {
    final SyncService service;

    SyncCallback(SyncService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onHardWareConnected(int status, String serial, String model, String prefix) {
        String mobileKey = DeviceUtil.getMobileKey(service);
        new StringBuilder("mobileKey : ").append(prefix).append(" == ").append(mobileKey);
        String deviceKey = HardWareHelper.getDeviceKey();

        new StringBuilder("deviceKey : ").append(model).append(" == ").append(deviceKey);
        if (status == 1) {//连接状态且手机与硬件唯一绑定时自动同步
            int bindResult = HardWareHelper.statusMatched;
            // Auto sync starts only when computeBindStatus for this model and prefix equals
            // HardWareHelper.statusMatched.
            if (bindResult == HardWareHelper.computeBindStatus(service, model, prefix)) {
                service.syncer.startAuto(true);
            }
        }
    }

    @Override
    public final void onHardWareDisconnected() {
        SyncScheduler syncer = service.syncer;
        if (syncer.running) {
            // The disconnect time and message 6 are set only on the first disconnect of a wait, so
            // later disconnects keep the first time.
            if (!syncer.waitingForConnect) {
                syncer.waitingForConnect = true;
                syncer.disconnectTime = System.currentTimeMillis();

                if (!syncer.failed) {
                    Message msg = syncer.handler.obtainMessage(6);
                    syncer.sendMessage(msg);
                }
            }

            // When reconnecting is no longer possible, the sync is marked failed and finished.
            if (!syncer.isReconnectable()) {
                syncer.failed = true;
                syncer.finish("同步失败");
            }

            if (syncer.canceled) {
                syncer.finish("同步取消");
            }
        }
        // syncHandler is null until setSyncHandler is called, and until then no message goes to
        // it.
        if (service.syncHandler != null) {
            Message msg = service.syncHandler.obtainMessage(6);
            msg.sendToTarget();
        }
    }
}
