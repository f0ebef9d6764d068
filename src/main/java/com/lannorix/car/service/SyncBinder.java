/*
 * Binder that gives bound clients the SyncService instance itself.
 */
package com.lannorix.car.service;

import android.os.Binder;

public final class SyncBinder extends Binder {
    public final SyncService service;

    public SyncBinder(SyncService service) {
        super();

        this.service = service;
    }
}
