/*
 * Service that runs syncing through a SyncScheduler and binds to HardWareService so that
 * SyncCallback hears device events. SyncServiceConnection receives the hardware binder and
 * registers the listener; onDestroy unbinds and unregisters it. A handler passed to setSyncHandler
 * receives messages from both the scheduler and SyncCallback.
 */
package com.lannorix.car.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lannorix.car.sync.SyncScheduler;

public class SyncService extends Service {
    private Handler handler = new SyncHandler(this, Looper.getMainLooper());

    SyncBinder syncBinder;
    HardWareBinder hardWareBinder;
    HardWareEventListener syncListener = new SyncCallback(this);

    Handler syncHandler;
    public SyncScheduler syncer;

    private ServiceConnection hardWareConnection = new SyncServiceConnection(this);

    @Override
    public void onCreate() {
        super.onCreate();
        syncer = new SyncScheduler(getApplicationContext());
        Intent intent = new Intent(this, HardWareService.class);
        bindService(intent, hardWareConnection, BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created on the first bind and reused after that.
        if (syncBinder == null)
            syncBinder = new SyncBinder(this);

        return syncBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unbindService(hardWareConnection);
        if (hardWareBinder != null)
            hardWareBinder.unregisterListener(syncListener);
    }

    public final void setSyncHandler(Handler handler) {
        syncHandler = handler;
        // The scheduler uses the same handler, so its messages and SyncCallback's go to one place.
        syncer.handler = syncHandler;
    }

    public final void startSync() {
        syncer.startAuto(false);
    }
}
