/*
 * A started Service that owns one DeviceSearchThread built around a new ControlPoint. The first
 * start launches the thread; later starts reset its failure count and wake it. onDestroy clears
 * its running flag and wakes it so it can leave its loop. onBind returns null, so the service
 * cannot be bound.
 */
package com.lannorix.car.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lannorix.car.dlna.control.DeviceSearchThread;

import org.cybergarage.upnp.ControlPoint;

/**
 * 在后台线程中搜索局域网里的 UPnP 渲染设备
 */
public class DLNASearchService extends Service {

    private DeviceSearchThread searchThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (searchThread == null) {
            searchThread = new DeviceSearchThread(new ControlPoint());
            searchThread.start();
        } else {
            searchThread.resetFailures();
            searchThread.wakeUp();
        }
        // Not sticky: if the process is killed, the system does not restart the service until it
        // is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (searchThread != null) {
            searchThread.running = false;
            searchThread.wakeUp();
            searchThread = null;
        }
        super.onDestroy();
    }
}
