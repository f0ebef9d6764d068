/*
 * Reconciles the player screen with the status held in pendingInfo. If the reported track is the
 * current one, only play or pause state is synced; if it is another track of the same album, that
 * index is selected in the engine and the track list popup; otherwise the activity reopens the
 * playing track.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.car.listener.TrackListPopup;

final class TrackChangeRunnable implements Runnable {
    final PlayerRemoteActivity activity;

    TrackChangeRunnable(PlayerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Either a matching id or a matching title is enough to count as the same track.
        if (TextUtils.equals(String.valueOf(activity.currentTrack().getId()), activity.pendingInfo.trackId) || TextUtils.equals(String.valueOf(activity.currentTrack().getTitle()), activity.pendingInfo.track)) {
            if (!TextUtils.equals(activity.pendingInfo.playing, activity.currentPlaying)) {
                // "0" pauses and "1" resumes; any other value changes nothing.
                if ("0".equals(activity.pendingInfo.playing)) {
                    activity.pausePlayback(true);
                } else if ("1".equals(activity.pendingInfo.playing)) {
                    activity.resumePlayback(true);
                }
            }
        } else if (TextUtils.equals(activity.pendingInfo.album, activity.currentTrack().getPoperAlbumTitle(activity.album))) {
            int i = 0;
            // Linear search by track id; if no track matches, nothing changes.
            while (i < activity.tracks.length) {
                if (TextUtils.equals(activity.pendingInfo.trackId, String.valueOf(activity.tracks[i].getId()))) {
                    activity.playerEngine.setSelectedTrackIndex(i);
                    String[] strArr = new String[2];
                    strArr[0] = "notifyPlayInfoChanged";
                    strArr[1] = String.valueOf(activity.playerEngine.getSelectedTrackIndex());
                    TrackListPopup popup = activity.trackListPopup;
                    int position = activity.playerEngine.getSelectedTrackIndex();
                    // The popup is only updated when its adapter exists and position is no greater
                    // than its count.
                    if (popup.adapter != null && (popup.adapter.getCount() > position || popup.adapter.getCount() == position)) {
                        popup.adapter.selectedPosition = position;
                        popup.adapter.notifyDataSetChanged();
                    }
                    activity.refreshCurrentTrack();
                    // Here only a reported "0" leads to a change, a pause.
                    if (!TextUtils.equals(activity.pendingInfo.playing, activity.currentPlaying)) {
                        if (TextUtils.equals(activity.pendingInfo.playing, "0")) {
                            activity.pausePlayback(true);
                        }
                    }
                    return;
                }
                i++;
            }
        } else {
            activity.openPlayingTrack();
        }
    }
}
