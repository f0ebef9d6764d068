/*
 * Bound service that runs a folder scan on its own thread and relays scan events through
 * ScanCallbackDispatcher. startScan and stopScan are static and act on the instance passed in. The
 * scanning flag allows one scan at a time and is cleared by stopScan or by the dispatcher on
 * finish or cancel.
 */
package com.lannorix.car.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lannorix.car.scan.ScanCallback;
import com.lannorix.car.scan.ScanRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ScanService extends Service {
    private Thread scanThread = null;
    private ScanRunnable scanRunnable = null;
    private Set<ScanCallback> listeners = new HashSet<ScanCallback>();
    /**
     * Each new ScanRunnable gets this same list object, not a copy, so fill it before calling
     * startScan.
     */
    public ArrayList<String> scanFolders = new ArrayList<String>();//总的文件夹目录
    private ScanBinder binder;
    boolean scanning;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ScanBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After being killed, the service is not restarted by the system.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Does nothing while a scan is running. Otherwise it interrupts any earlier thread and marks
     * the earlier runnable cancelled, then starts a new runnable on a new thread.
     */
    public static void startScan(ScanService service) {
        if (!service.scanning) {
            service.scanning = true;
            if (service.scanThread != null)
                service.scanThread.interrupt();
            if (service.scanRunnable != null)
                service.scanRunnable.cancelled = true;
            service.scanRunnable = new ScanRunnable(service.getApplicationContext(), new ScanCallbackDispatcher(service));
            service.scanRunnable.paths = service.scanFolders;
            service.scanThread = new Thread(service.scanRunnable);
            service.scanThread.start();
        }
    }

    public static void stopScan(ScanService service) {
        service.scanning = false;
        if (service.scanThread != null)
            service.scanThread.interrupt();
        if (service.scanRunnable != null)
            service.scanRunnable.cancelled = true;
    }

    public static Set getListeners(ScanService service) {
        return service.listeners;
    }
}
