/*
 * Processes each play-status poll reply from the car for PlayerRemoteActivity. With no data yet,
 * it loads the reply into pendingInfo and either opens the playing track or relaunches the player.
 * Once data exists, it rebuilds currentInfo from the activity's track and notifies the activity
 * when the reported state differs. While connected, every reply or failure schedules the next poll
 * two seconds later, so this callback keeps the polling loop going.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.Map;

final class PlayStatusListener implements ItemCallback {
    final PlayerRemoteActivity activity;

    PlayStatusListener(PlayerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        // Replies are skipped while a connection notice is up; the reschedule below still runs.
        if (syncCommand != null && syncCommand.isSuccess() && !activity.isNoticeConnection) {
            Map<String, String> map = syncCommand.values;
            if (activity.dataEmpty) {
                if (!DisplayUtils.isEmpty(map)) {
                    activity.pendingInfo.load(map);
                    activity.dataEmpty = false;
                }
                // An empty map leaves pendingInfo as it was; if it is still empty, the player is
                // relaunched with placeholder arguments.
                if (activity.pendingInfo.isEmpty()) {
                    activity.showToast(R.string.can_not_find_info_try_asyn);
                    PlayerRemoteActivity.launchPlayer(activity, false, null, 0, " ", true);
                } else {
                    for (Map.Entry entry : map.entrySet()) {
                        String[] strArr = new String[3];
                        strArr[0] = "mDataEmpty_launchWithResultPlayStatus";
                        strArr[1] = entry.getKey().toString();
                        strArr[2] = entry.getValue().toString();
                    }
                    activity.openPlayingTrack();
                }
            } else if (!DisplayUtils.isEmpty(map) && System.currentTimeMillis() - activity.lastCommandTime.get() > 1500) {
                activity.pendingInfo.load(map);
                if (!activity.pendingInfo.isEmpty()) {
                    // currentInfo is refilled from the track the activity holds, then compared
                    // with pendingInfo; only playing and track decide equality.
                    PlayingTrackInfo info = activity.currentInfo;
                    Track track = activity.currentTrack();
                    Album album = activity.album;
                    String playing = activity.currentPlaying;
                    if (track != null) {
                        info.album = track.getPoperAlbumTitle(album);
                        info.playing = playing;
                        info.track = track.getPath();
                        info.trackId = String.valueOf(track.getId());
                    }
                    if (!activity.pendingInfo.equals(activity.currentInfo)) {
                        activity.notifyPlayInfoChanged();
                    }
                }
            }
        }
        // Polling continues after every reply, including ignored ones.
        if (activity.connected) {
            activity.delayCommands(2000);
        }
    }

    @Override
    public final void onFailure() {
        activity.showToast(R.string.failed_to_get_play_status);
        if (activity.connected) {
            activity.delayCommands(2000);
        }
        // With no data loaded, a failed first poll closes the screen.
        if (activity.dataEmpty) {
            activity.finish();
        }
    }
}
