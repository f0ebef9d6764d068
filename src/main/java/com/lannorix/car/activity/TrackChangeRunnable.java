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
        if (TextUtils.equals(String.valueOf(activity.currentTrack().getId()), activity.receivedInfo.trackId) || TextUtils.equals(String.valueOf(activity.currentTrack().getTitle()), activity.receivedInfo.track)) {
            if (!TextUtils.equals(activity.receivedInfo.playing, activity.currentPlaying)) {
                if ("0".equals(activity.receivedInfo.playing)) {
                    activity.onPlaybackPaused();
                } else if ("1".equals(activity.receivedInfo.playing)) {
                    activity.onPlaybackResumed();
                }
            }
        } else if (TextUtils.equals(activity.receivedInfo.album, activity.currentTrack().getPoperAlbumTitle(activity.album))) {
            int i = 0;
            while (i < activity.tracks.length) {
                if (TextUtils.equals(activity.receivedInfo.trackId, String.valueOf(activity.tracks[i].getId()))) {
                    activity.playlist.setCurrentIndex(activity.playlist.indexOf(activity.tracks, i));
                    String[] strArr = new String[2];
                    strArr[0] = "notifyPlayInfoChanged";
                    strArr[1] = String.valueOf(activity.playlist.getCurrentIndex());
                    TrackListPopup popup = activity.trackListPopup;
                    int position = activity.playlist.getCurrentIndex();
                    if (popup.adapter != null && (popup.adapter.getCount() > position || popup.adapter.getCount() == position)) {
                        popup.adapter.selectedPosition = position;
                        popup.adapter.notifyDataSetChanged();
                    }
                    activity.refreshCurrentTrack();
                    if (!TextUtils.equals(activity.receivedInfo.playing, activity.currentPlaying)) {
                        if (TextUtils.equals(activity.receivedInfo.playing, "0")) {
                            activity.onPlaybackPaused();
                        }
                    }
                    return;
                }
                i++;
            }
        } else {
            activity.launchWithResultPlayStatus();
        }
    }
}
