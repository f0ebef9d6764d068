/*
 * Forwards scan events from the running ScanRunnable to every callback in ScanService's listener
 * set, in the set's iteration order. onFinish and onCancel clear the service's scanning flag
 * first, so a new startScan call is accepted after either one.
 */
package com.lannorix.car.service;

import com.lannorix.car.scan.Result;

import java.util.Iterator;
import java.util.Set;

final class ScanCallbackDispatcher implements com.lannorix.car.scan.ScanCallback {
    final com.lannorix.car.service.ScanService service;

    ScanCallbackDispatcher(ScanService service) {
        super();

        this.service = service;
    }

    @Override
    public final void onStart() {
        Set listeners = ScanService.getListeners(service);
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            com.lannorix.car.scan.ScanCallback listener = (com.lannorix.car.scan.ScanCallback) iterator.next();
            listener.onStart();
        }
    }

    @Override
    public final void onProgress(int counter, String path) {
        // The counter and current path are passed to each listener unchanged.
        Set listeners = ScanService.getListeners(service);
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            com.lannorix.car.scan.ScanCallback listener = (com.lannorix.car.scan.ScanCallback) iterator.next();
            listener.onProgress(counter, path);
        }
    }

    @Override
    public final void onFinish(Result result) {
        ScanService service = this.service;
        // scanning is cleared before the listeners run, so a listener can start a new scan from
        // inside onFinish.
        service.scanning = false;

        Set listeners = ScanService.getListeners(service);
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            com.lannorix.car.scan.ScanCallback listener = (com.lannorix.car.scan.ScanCallback) iterator.next();
            listener.onFinish(result);
        }
    }

    @Override
    public final void onCancel() {
        ScanService service = this.service;
        // As in onFinish, the flag drops before the listeners hear of the cancel.
        service.scanning = false;

        Set listeners = ScanService.getListeners(service);
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            com.lannorix.car.scan.ScanCallback listener = (com.lannorix.car.scan.ScanCallback) iterator.next();
            listener.onCancel();
        }
    }
}
