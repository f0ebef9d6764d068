/*
 * Mutable payload for a track's playback progress; status starts at 11 and every other field at
 * zero or null.
 */
package com.lannorix.car.event;

public final class PlaybackProgressEvent {
    public String trackId;
    public String message;
    public long position;
    public long duration;
    public int status = 11;
    public int errorCode;
    public long bufferedPosition;
}
