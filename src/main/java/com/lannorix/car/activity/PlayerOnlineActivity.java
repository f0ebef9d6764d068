/*
 * Full player screen for on-demand album tracks. It keeps a play queue and an index into it,
 * pushes both into the shared player engine, and shows the title, cover, blurred background and
 * timing of the track the engine resolves from that queue. setPlayMode rebuilds the queue as a
 * single track under the loop icon ("1"), a shuffled copy ("2") or album order (any other value),
 * then restarts the engine on it. Previous and next move through the queue, or, with a one-track
 * queue, step through the album and stay in mode "1". The static startPlayback tries a remote
 * player first, then opens this screen, asking for confirmation first on a mobile network.
 */
package com.lannorix.car.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.event.DataChangedEvent;
import com.lannorix.car.media.PlayerControl;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.media.PlayerEngineImpl;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TextFormatUtils;
import com.lannorix.lib.api2.util.TransformOptions;
import com.lannorix.lib.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_player_online)
public class PlayerOnlineActivity extends BaseSwipeBackActivity {
    @ViewById View navBackView;
    @ViewById ImageView blurView;

    @ViewById ImageView coverImageView;
    @ViewById TextView titleView;

    @ViewById SeekBar progressSeekBar;
    @ViewById TextView elapsedTimeView;
    @ViewById TextView durationView;
    @ViewById TextView remainingTimeView;

    @ViewById ImageView playModeView;
    @ViewById ImageView prevButton;
    @ViewById ImageView playPauseButton;
    @ViewById ImageView nextButton;
    @ViewById ImageView dlnaButton;

    /**
     * skipPlay true means the first track switch only selects the track without starting playback,
     * and then the flag clears itself.
     */
    @Extra Album album;
    @Extra int trackIndex;
    @Extra boolean skipPlay;
    @Extra Constants.TrackType trackType;
    @Extra Constants.TrackSource trackSource;

    /**
     * The engine that plays the audio; every queue change here is pushed to it through setTracks
     * and setSelectedTrackIndex.
     */
    PlayerEngine playerController;

    /**
     * A mode code, where a tap on the mode button cycles "1" to "2" to "0", and any other value
     * goes to "1".
     */
    String playMode;

    /**
     * The queue currently handed to the engine; trackIndex indexes into it, except briefly while
     * stepping through the album from a one-track queue.
     */
    Track[] playQueue;

    private final ImageConfig imageLoadConfig;

    private final TransformOptions imageDisplayOptions = new TransformOptions((byte) 0);

    ObjectAnimator coverAnimator;

    public PlayerOnlineActivity() {
        ImageConfig config = new ImageConfig();
        config.width = AppConstants.IMAGE_WIDTH;
        imageLoadConfig = config;
    }

    @SuppressLint("NewApi")
    @Click({R.id.tvNavBack, R.id.ivPlayPause, R.id.ivPlayDlna, R.id.ivPlayMode, R.id.ivPlayLast, R.id.ivPlayNext})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tvNavBack:
                finish();
                break;
            case R.id.ivPlayPause:
                // Toggles based on the engine's actual state, then sets the button's selected
                // state from the engine again instead of assuming the call took effect.
                if (playerController.isPlaying()) {
                    playerController.pause();
                    updateAnimation(false);
                    trackEvent("pause");
                } else {
                    playerController.play();
                    updateAnimation(true);
                    trackEvent("continue");
                }
                playPauseButton.setSelected(playerController.isPlaying());
                break;
            case R.id.ivPlayDlna:
                Toast.makeText(this, "\u5f85\u5b9e\u73b0", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivPlayMode:
                trackEvent("mode");
                switch (playMode) {
                    case "1":
                        setPlayMode("2");
                        break;
                    case "2":
                        setPlayMode("0");
                        break;
                    default:
                        setPlayMode("1");
                        break;
                }
                break;
            case R.id.ivPlayLast:
                // With an empty or null queue there is nothing to step through.
                if (DisplayUtils.isEmpty(playQueue)) break;
                // Several tracks: wrap around, so index 0 of a 5-track queue goes to 4.
                if (playQueue.length > 1) {
                    trackIndex--;
                    if (trackIndex < 0) trackIndex = playQueue.length - 1;

                    switchTrack();
                } else {
                    // One-track queue: find that track's place in the album, clear the queue and
                    // step back within the album, wrapping to the last track. Because the queue is
                    // now null, setPlayMode("1") builds a new one-track queue from
                    // album.getTrackList().get(trackIndex), so the mode stays "1" on the new
                    // track.
                    trackIndex = indexOfTrack(playQueue[0]);
                    playQueue = null;
                    trackIndex--;
                    if (trackIndex < 0) trackIndex = album.getTrackList().size() - 1;

                    setPlayMode("1");
                    PlayService.startPlay(PlayerOnlineActivity.this, getCurrentTrack());
                }
                trackEvent("last");
                break;
            case R.id.ivPlayNext:
                if (DisplayUtils.isEmpty(playQueue)) break;
                if (playQueue.length > 1) {
                    trackIndex++;
                    if (trackIndex >= playQueue.length) trackIndex = 0;

                    switchTrack();
                } else {
                    // Mirrors the previous-track branch in the other direction, wrapping from the
                    // last album track to 0.
                    trackIndex = indexOfTrack(playQueue[0]);
                    playQueue = null;
                    trackIndex++;
                    if (trackIndex >= album.getTrackList().size()) trackIndex = 0;

                    setPlayMode("1");
                    PlayService.startPlay(PlayerOnlineActivity.this, getCurrentTrack());
                }
                trackEvent("next");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the rotation before teardown, and resets the engine's listener afterwards so it is
        // detached from this screen.
        if (coverAnimator != null) coverAnimator.cancel();

        super.onDestroy();
        if (playerController != null) playerController.resetListener();
    }
    // region Playlist

    private int indexOfTrack(Track track) {
        // Matches by reference rather than equals; when no element is the same object, it returns
        // the list size.
        int idx = 0;
        for (Track item : album.getTrackList()) {
            if (item == track) break;
            idx++;
        }

        return idx;
    }

    static PlayerControl playbackController = new OnlinePlayerCallback();

    final void setPlayMode(String playMode) {
        // The DLNA button is always disabled here. Mode switching is enabled only for non-audio
        // albums with more than one track, and previous/next only need more than one track.
        dlnaButton.setEnabled(false);

        playModeView.setEnabled(album.getType() == Constants.TrackType.AUDIO.getIntValue() ? false : album.getTrackList().size() > 1);
        if (album.getTrackList().size() > 1) {
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
        } else {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
        }

        // Pauses before the queue changes and plays only after setTracks and the index are set, so
        // playback restarts on the new queue.
        playerController.pause();

        switch (playMode) {
            case "1":
                playModeView.setImageResource(R.drawable.sel_player_mode_loop);

                // Keeps only the current track, taken from the album when there is no queue and
                // otherwise from the queue at trackIndex; the index then becomes 0. For example,
                // queue [A,B,C] at index 2 becomes [C] at index 0.
                if (DisplayUtils.isEmpty(playQueue)) {
                    playQueue = new Track[]{album.getTrackList().get(trackIndex)};
                } else {
                    playQueue = new Track[]{playQueue[trackIndex]};
                }
                trackIndex = 0;
                break;
            case "2":
                playModeView.setImageResource(R.drawable.sel_player_mode_random);

                // Copied first so that shuffling leaves the album's own list order untouched.
                List<Track> tracks = new ArrayList<>();
                for (Track track : album.getTrackList()) {
                    tracks.add(track);
                }

                Collections.shuffle(tracks);
                setQueue(tracks);
                break;
            default:
                playModeView.setImageResource(R.drawable.sel_player_mode_list);

                setQueue(album.getTrackList());
                break;
        }

        playerController.setTracks(playQueue);
        playerController.setSelectedTrackIndex(trackIndex);
        playerController.play();

        refreshTrackInfo();
        // Stored only at the end, so the onClick switch reads the mode that was last fully
        // applied.
        this.playMode = playMode;
    }

    private void setQueue(List<Track> tracks) {
        // Keeps the engine's selected track playing by finding it in the new queue with equals; if
        // it is absent, the old index is kept and then clamped into range. For example, index 7
        // with a 5-track queue becomes 4, and an empty queue gives max(0, -1) = 0.
        playQueue = tracks.toArray(new Track[tracks.size()]);

        Track selectedTrack = playerController.getSelectedTrack();
        if (selectedTrack != null) {
            for (int idx = 0; idx < playQueue.length; idx++) {
                if (selectedTrack.equals(playQueue[idx])) {
                    trackIndex = idx;
                    break;
                }
            }
        }
        trackIndex = Math.max(0, Math.min(trackIndex, playQueue.length - 1));
    }

    final Track getCurrentTrack() {
        return playerController.currentTrackFrom(playQueue);
    }

    SeekBar.OnSeekBarChangeListener seekListener = new OnlineSeekListener(this);

    int getTrackDuration() {
        // Prefers the engine's duration in seconds. A value of 0 is treated as unknown, so it
        // falls back to the current track's own duration string parsed by StringUtils.toInt.
        int duration = 0;

        if (playerController != null) {
            duration = playerController.getDurationSeconds();
        }

        if (duration == 0) { // fall back to the track's own duration
            Track current = getCurrentTrack();
            duration = StringUtils.toInt(current.getDuration());
        }

        return duration;
    }

    // Shows the position and the shortest known duration; moves to the next track when playback is over
    void updateTrackTime(int position) {
        int duration = getTrackDuration();
        elapsedTimeView.setText(TextFormatUtils.formatMinutesSeconds(position));
        // The shown duration is the smallest seen since refreshTrackInfo last cleared the tag. For
        // example, engine 0 with the track saying 190 shows 190, then engine 185 shows min(185,
        // 190) = 185.
        if (durationView.getTag() != null) {
            duration = Math.min(duration, (Integer) durationView.getTag());
        }
        durationView.setTag(duration);
        durationView.setText(TextFormatUtils.formatMinutesSeconds(duration));
        new StringBuilder("updateTrackTime \u65f6\u95f4\u957f\u5ea6 ").append(TextFormatUtils.formatMinutesSeconds(duration));
        // When the engine helper judges the track finished, clicking next reuses the same stepping
        // and wrap logic as a tap.
        if (PlayerEngineImpl.shouldAdvance(position, duration, playerController)) {
            nextButton.performClick();
        }
    }


    final void refreshTrackInfo() {
        // Clears the cached duration so a new track's length is not capped by the previous
        // track's.
        durationView.setTag(null);
        Track current = getCurrentTrack();
        if (current != null) {
            titleView.setText(current.getTitle());

            // Image order is the track's image, then the track's album image, then the album's
            // image; when all are empty nothing loads and the old images stay.
            String imageUrl = current.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = current.getAlbumImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = album.getImageUrl();
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageDisplayUtils.displayImage(imageUrl, coverImageView, imageLoadConfig, imageDisplayOptions);
                ImageDisplayUtils.displayImage(imageUrl, new OnlineCoverAware(this, blurView), imageLoadConfig);
            }
        }
    }

    // endregion

    private void switchTrack() {
        if (isLifeCycleEnded()) return;

        // Acts only when the index actually changed. With skipPlay set, the first change just
        // selects the track without starting playback and clears the flag.
        if (playerController.getSelectedTrackIndex() != trackIndex) {
            playerController.setSelectedTrackIndex(trackIndex);

            if (!skipPlay) {
                elapsedTimeView.setText(TextFormatUtils.formatMinutesSeconds(0));
                PlayService.startPlay(PlayerOnlineActivity.this, getCurrentTrack());
            } else {
                skipPlay = false;
            }

            refreshTrackInfo();
            playPauseButton.setSelected(true);
        }
    }

    public static void startPlayback(Context context, Album album, ArrayList<Track> tracks, int trackIndex, Constants.TrackSource trackSource, Constants.TrackType trackType) {
        boolean requestSent = false;

        if (BaseApplication.isHardwareActivated()) {
            // Try the remote player first
            Track target = tracks.get(trackIndex % tracks.size());
            String dlnaPlaylist = target.getPoperAlbumTitle(album);
            int dlnaTrackId = target.getId();
            // A remote request is only tried with a non-empty title and a non-zero id; otherwise
            // requestSent stays false and playback falls through to local.
            if (!TextUtils.isEmpty(dlnaPlaylist) && dlnaTrackId != 0)
                requestSent = PlayerRemoteActivity_.playAlbumTrack(context, dlnaPlaylist, dlnaTrackId, false);
        }

        if (!requestSent) {
            // Play locally, asking first on a mobile network
            boolean notifyUser = !BaseApplication.instance.diskReady
                    && new NetWorkUtils(context).getNetworkState() == NetWorkUtils.NetWorkState.MOBILE
                    && (context instanceof Activity);

            if (notifyUser) {
                CommonDialog dialog = new CommonDialogBuilder(context)
                        .setMessage(R.string.player_not_wifi_alert)
                        .setPositiveButton(R.string.common_confirm, new PlayAlbumClickListener(context, album, tracks, trackIndex, trackSource, trackType))
                        .setNegativeButton(R.string.common_cancel, null).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                openPlayer(context, album, tracks, trackIndex, trackSource, trackType, false);
            }
        }
    }

    static void openPlayer(Context context, Album album, ArrayList<Track> tracks, int trackIndex, Constants.TrackSource trackSource, Constants.TrackType trackType, boolean skipPlay) {
        // Nothing opens for an empty or null list or a negative index; only the album and index
        // reach the screen, and skipPlay is passed through the builder's restore call.
        if (DisplayUtils.isEmpty(tracks) || trackIndex < 0) return;

        PlayerOnlineActivity_.intentBuilder(context)
                .album(album)
                .selectedTrackIndex(trackIndex)
                .restore(skipPlay)
                .trackSource(trackSource)
                .trackType(trackType)
                .start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Posted after Back so that event subscribers can react once this screen closes.
        EventBus.getDefault().post(playbackEvent);
    }

    private DataChangedEvent playbackEvent = new DataChangedEvent();

    private void updateAnimation(boolean isPlaying) {
        try {
            // From API 19 the animator can pause and resume at its current angle; on older levels
            // it is started or cancelled instead, and start begins again from the starting angle.
            // Any exception, such as no animator yet, is only printed.
            if (Build.VERSION.SDK_INT >= 19) {
                if (isPlaying) {
                    coverAnimator.resume();
                } else {
                    coverAnimator.pause();
                }
            } else {
                if (isPlaying && !coverAnimator.isRunning()) {
                    coverAnimator.start();
                } else if (!isPlaying && coverAnimator.isRunning()) {
                    coverAnimator.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void trackEvent(String action) {
        // Labels in order are track type, track id and album id, each left out when its source is
        // null, and they are reported under TAG with the action name.
        List<String> labels = new ArrayList();
        Track track = getCurrentTrack();

        if (track != null) {
            labels.add("" + track.getType());
            labels.add("" + track.getId());
        }

        if (album != null) {
            labels.add("" + album.getId());
        }

        EventReporter.reportEvent(this, TAG, action, labels);
    }
}
