/*
 * Relays the device's delete result for a DeleteTask. The job listener is told first, then the
 * task's success or failure hook runs, whether or not a listener is set.
 */
package com.lannorix.car.sync;

import com.lannorix.car.callback.DavCallback;

final class TaskCallback implements DavCallback {
    final DeleteTask owner;

    TaskCallback(DeleteTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        if (this.owner.listener != null) {
            this.owner.listener.onSuccess();
        }
        this.owner.onDeleteSuccess();
    }

    @Override
    public final void onFailure() {
        if (this.owner.listener != null) {
            this.owner.listener.onFailure();
        }
        this.owner.onDeleteFailed();
    }
}
