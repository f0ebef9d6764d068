/*
 * Binder that gives bound clients the ScanService instance itself.
 */
package com.lannorix.car.service;

import android.os.Binder;

public final class ScanBinder extends Binder {
    public final ScanService service;

    public ScanBinder(ScanService service) {
        super();

        this.service = service;
    }
}
