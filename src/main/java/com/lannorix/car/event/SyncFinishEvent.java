/*
 * Reports how a sync ended, defaulting to STATUS_END unless a sender sets another status.
 */
package com.lannorix.car.event;

public final class SyncFinishEvent {

    public enum SyncStatus {
        STATUS_END, STATUS_CANCEL, STATUS_DICONNECT,STATUS_INTERRUPT
    }

    public SyncStatus status = SyncStatus.STATUS_END;
}
