/*
 * When the scan service binds, stores its binder in the activity, gives the service a fresh empty
 * scanFolders list and registers the activity's scanListener, so scan events reach the activity
 * from then on. Disconnection is ignored, which leaves the stored binder and the registration as
 * they were.
 */
package com.lannorix.car.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.car.scan.ScanCallback;
import com.lannorix.car.service.ScanBinder;
import com.lannorix.car.service.ScanService;

import java.util.ArrayList;

final class ScanServiceConnection implements ServiceConnection {
    final ScanningActivity activity;

    ScanServiceConnection(ScanningActivity scanningActivity) {
        activity = scanningActivity;
    }
    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {
        activity.serviceBinder = (ScanBinder) service;
        // The list is replaced before the listener is added, so no folders left in the service's
        // previous list carry over.
        activity.serviceBinder.service.scanFolders = new ArrayList<>();
        ScanBinder binder = activity.serviceBinder;
        ScanCallback listener = activity.scanListener;
        ScanService.getListeners(binder.service).add(listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
