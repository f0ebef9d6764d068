/*
 * Snapshot of what the car reports as playing: album, track title, track id and playing flag,
 * loaded from a status map. PlayStatusListener compares a loaded snapshot with one built from the
 * activity's track to detect changes, and TrackChangeRunnable reads it to choose the track to
 * show.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.lib.util.StringUtils;

import java.util.Map;

final class PlayingTrackInfo {
    String album;
    String track;
    String trackId;
    String playing;

    private PlayingTrackInfo() {
    }

    /**
     * Package-visible constructor; the byte argument is not used.
     */
    PlayingTrackInfo(byte b) {
        this();
    }

    public final void load(Map<String, String> map) {
        // A null map leaves every field unchanged; a missing key sets its field to null.
        if (map != null) {
            this.album = StringUtils.normalize(map.get("album"));
            this.playing = map.get("playing");
            this.track = map.get("track");
            this.trackId = map.get("trackId");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isEqual;
        if (this == obj) {
            isEqual = true;
        } else if (obj instanceof PlayingTrackInfo) {
            PlayingTrackInfo playingTrackInfo = (PlayingTrackInfo) obj;
            // Only playing and track decide equality, so two snapshots with the same title and
            // flag but different album or trackId are equal.
            isEqual = TextUtils.equals(playingTrackInfo.playing, this.playing) && TextUtils.equals(playingTrackInfo.track, this.track);
            if (!isEqual) {
                String[] strArr = new String[6];
                strArr[0] = playingTrackInfo.album;
                strArr[1] = this.album;
                strArr[2] = playingTrackInfo.playing;
                strArr[3] = this.playing + playingTrackInfo.track;
                strArr[4] = this.track;
                strArr[5] = playingTrackInfo.trackId;
            }
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * Empty only when both album and track are empty; a snapshot holding just a trackId still
     * counts as empty.
     */
    public final boolean isEmpty() {
        return TextUtils.isEmpty(this.album) && TextUtils.isEmpty(this.track);
    }
}
