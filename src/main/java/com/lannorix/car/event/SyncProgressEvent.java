/*
 * Mutable payload for sync progress: title texts, a progress value, item counters and a type.
 */
package com.lannorix.car.event;

public final class SyncProgressEvent {
    public String title;
    public String subtitle;
    public int progress;
    public int totalCount;
    public int currentIndex;
    public int type;
}
