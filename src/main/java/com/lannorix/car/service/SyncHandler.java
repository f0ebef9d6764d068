/*
 * Handler tied to the given looper that keeps a SyncService reference and adds no message handling
 * of its own.
 */
package com.lannorix.car.service;

import android.os.Handler;
import android.os.Looper;

final class SyncHandler extends Handler {
    final SyncService service;

    SyncHandler(SyncService service, Looper looper) {
        super(looper);
        this.service = service;
    }
}
