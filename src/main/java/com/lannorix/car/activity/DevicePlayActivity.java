/*
 * Plays an album's tracks on connected hardware, and switches between a monitor fragment and a
 * pause fragment in one container. handleIntent loads the album and tracks from the intent into
 * the shared player engine and shows the monitor fragment. Control actions from fragments go
 * through handleEvent, which swaps fragments or queues a track. pause, resume and playTrack set a
 * pending mode or track, which flushPending sends to the device at most once per two-second
 * window. restoreFromDevice rebuilds the screen from the track and album reported in pendingState,
 * or finishes if they cannot be found locally.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.fragment.DevicePlayMonitorFragment;
import com.lannorix.car.fragment.PlayerControlListener;
import com.lannorix.car.fragment.PlayerPauseFragment;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.LocalAlbumUtils;
import com.lannorix.car.widget.PlayerGestureHelper;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Deprecated
public class DevicePlayActivity extends BaseActivity implements PlayerControlListener {

    /**
     * Static, so every instance of this activity takes turns in showFragment.
     */
    private static Lock playLock = new ReentrantLock();
    private Handler handler;
    private boolean restore;
    /**
     * Button code waiting to be sent by flushPending; null or empty means nothing is queued.
     */
    private String pendingMode;
    private Track pendingTrack;

    boolean transitioning;
    boolean dataEmpty;
    boolean hardwareConnected;

    Track[] tracks;

    /**
     * Static, so the album from the latest intent is seen by every instance.
     */
    static Album album;
    PlayerEngine player;

    private final long shortDelay = 1500;
    private final long longDelay = 2000;
    /**
     * One cached fragment per tag, created on first show and reused after that.
     */
    private Map<String, Fragment> fragments = new HashMap<String, Fragment>();
    private Track currentTrack;

    /**
     * restoreFromDevice reads the track id and album key from pendingState.
     */
    DevicePlayInfo currentState = new DevicePlayInfo((byte) 0);
    DevicePlayInfo pendingState = new DevicePlayInfo((byte) 0);

    /**
     * "1" while the monitor fragment or playback is active, "0" after the pause fragment or the
     * "6" button.
     */
    String playMode = "1";
    /**
     * Starts at 0, so the first flushPending call is never held back by the two-second window.
     */
    AtomicLong lastSyncTime = new AtomicLong(0);
    ItemCallback playCallback = new DevicePlayStatusCallback(this);
    private ItemCallback trackCallback = new DevicePlayTrackCallback(this);
    private ItemCallback modeCallback = new DevicePlayCommandCallback(this);

    private PlayerGestureHelper gestureHelper;

    private ImageView backgroundView;

    public DevicePlayActivity() {
        handler = new DevicePlayHandler(this);
    }

    /**
     * Posts a runnable to the UI thread only while the activity is not finishing.
     */
    static void notifyNotSynced(DevicePlayActivity activity) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new DevicePlayNotSyncedRunnable(activity));
        }
        (new String[1])[0] = "not synced";
    }

    /**
     * Same bind runnable as onHardWareConnect, but delayed by two seconds.
     */
    static void postSyncLater(DevicePlayActivity activity) {
        activity.postSync(2000L);
    }

    @Override
    public void onHardWareConnect(int type, String name, String version, String status) {
        hardwareConnected = true;
        // Posts the bind runnable with no delay.
        postSync(0);
    }

    @Override
    public void onHardWareDisConnect() {
        hardwareConnected = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_play);
        backgroundView = (ImageView) findViewById(R.id.devicePlay_iv_background);
        Intent intent = getIntent();
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // When this is true, no album is read, the container stays hidden and gestureHelper stays
        // null, so touch gestures are not handled.
        dataEmpty = intent.getBooleanExtra("keyDataEmpty", false);
        if (!dataEmpty) {
            album = (Album) intent.getSerializableExtra("keyAlbum");
            if (TextUtils.isEmpty(album.getImageUrl())) {
                // The literal text "null" replaces an empty image URL.
                album.setImageUrl("null");
            }
            tracks = album.getTrackList().toArray(new Track[album.getTrackList().size()]);
            for (Track t : tracks) {
                // currentTrack becomes the first track whose id matches keyTrackID, which defaults
                // to 0 when the extra is absent.
                if (t.getId() == intent.getIntExtra("keyTrackID", 0)) {
                    currentTrack = t;
                    break;
                }
            }
            player = BaseApplication.instance.getPlayerEngine();
            player.setTracks(tracks);
            player.setAlbum(album);
            restore = intent.getBooleanExtra("keyToRestore", false);
            if (intent.getBooleanExtra("keyDataEmpty", false)) {
                findViewById(R.id.devicePlay_fl_container).setVisibility(View.INVISIBLE);
            }
            // There is no break, so if ids repeat, the last matching index is the one selected.
            for (int i = 0; i < tracks.length; i++) {
                if (currentTrack.getId() == tracks[i].getId()) {
                    player.setSelectedTrackIndex(i);
                }
            }

            showFragment(DevicePlayMonitorFragment.class.getSimpleName(), 0, restore);
            gestureHelper = new PlayerGestureHelper(this);
            return;
        }
        findViewById(R.id.devicePlay_fl_container).setVisibility(View.INVISIBLE);
    }

    private void showFragment(String tag, int sourceAction, boolean toRestore) {
        playLock.lock();
        try {
            // The flag is cleared on every call, even when the tag matches neither fragment and
            // nothing is shown.
            transitioning = false;
            Fragment fragment = fragments.get(tag);
            if (tag.equals(DevicePlayMonitorFragment.class.getSimpleName())) {
                playMode = "1";
                if (fragment == null) {
                    // album, tracks and toRestore are only passed in when the fragment is first
                    // created; a cached fragment keeps the values it was built with.
                    fragment = DevicePlayMonitorFragment.newInstance(album, tracks, toRestore);
                    fragments.put(DevicePlayMonitorFragment.class.getSimpleName(), fragment);
                }
            } else if (tag.equals(PlayerPauseFragment.class.getSimpleName())) {
                playMode = "0";
                if (fragment == null) {
                    fragment = new PlayerPauseFragment();
                    fragments.put(PlayerPauseFragment.class.getSimpleName(), fragment);
                }
            }

            if (!isFinishing() && fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.devicePlay_fl_container, fragment).commit();
                Handler handler = new Handler();
                // The fragment and action go to a runnable that runs 300 ms after the replace is
                // committed.
                handler.postDelayed(new DevicePlaybackRunnable(this, fragment, sourceAction, toRestore, handler), 300);
            }
        } finally {
            playLock.unlock();
        }
    }

    @Override
    public final void onControlAction(int sourceAction) {
        handleEvent(sourceAction, false);
    }

    public final void handleEvent(int sourceAction, boolean toRestore) {
        // Clears any blurred background on every action; only 108 sets it again.
        backgroundView.setImageBitmap(null);
        switch (sourceAction) {
            // Codes 107, 109, 110 and 111 all show the monitor fragment, 108 shows the pause
            // fragment over a blurred snapshot, 106 sends the current track again and 105 closes
            // the activity; other codes only clear the background.
            case 105:
                finish();
                break;
            case 106:
                playTrack(findCurrentTrack());
                break;
            case 107:
                showFragment(DevicePlayMonitorFragment.class.getSimpleName(), sourceAction, toRestore);
                break;
            case 108:
                backgroundView.setImageBitmap(getDrawingCacheBlur());
                showFragment(PlayerPauseFragment.class.getSimpleName(), sourceAction, toRestore);
                break;
            case 109:
                showFragment(DevicePlayMonitorFragment.class.getSimpleName(), sourceAction, toRestore);
                break;
            case 110:
                showFragment(DevicePlayMonitorFragment.class.getSimpleName(), sourceAction, toRestore);
                break;
            case 111:
                showFragment(DevicePlayMonitorFragment.class.getSimpleName(), sourceAction, toRestore);
                break;
        }
    }

    private void postSync(long delay) {
        handler.postDelayed(new DevicePlayBindRunnable(this), delay);
    }

    final Track findCurrentTrack() {
        // The player engine picks the current track out of this activity's tracks array.
        return player.currentTrackFrom(tracks);
    }

    private synchronized void setPendingMode(String mode) {
        pendingMode = mode;
    }

    private synchronized void setPendingTrack(Track track) {
        pendingTrack = track;
    }

    /**
     * Queues button "6", which flushPending maps to playMode "0".
     */
    public final synchronized void pause() {
        setPendingMode("6");
        flushPending();
    }

    public final synchronized void resume() {
        setPendingMode("1");
        flushPending();
    }

    /**
     * If flushPending is held back by the two-second window, the track stays queued but any queued
     * mode is dropped here.
     */
    private synchronized void playTrack(Track track) {
        setPendingTrack(track);
        flushPending();
        setPendingMode(null);
    }

    final synchronized void flushPending() {
        // Commands are sent to the device at most once every two seconds; otherwise retry later
        if (System.currentTimeMillis() - lastSyncTime.get() < longDelay) {
            handler.postDelayed(new DevicePlayRefreshRunnable(this), 666);
            return;
        }
        // A queued track is sent before a queued button, and sending a track sets playMode to "1".
        if (pendingTrack != null) {
            Track pending = pendingTrack;
            HardWareHelper.sendCommand(mHareWareBinder, pending.getPoperAlbumTitle(album),
                    pending.getPath(), trackCallback);
            playMode = "1";
            setPendingTrack(null);
        }
        if (!TextUtils.isEmpty(pendingMode)) {
            HardWareHelper.sendButton(mHareWareBinder, pendingMode, modeCallback);
            // Only "6" and "1" change playMode; any other button is sent without changing it.
            if (TextUtils.equals(pendingMode, "6")) {
                playMode = "0";
            } else if (TextUtils.equals(pendingMode, "1")) {
                playMode = "1";
            }
            setPendingMode(null);
        }
        // The window restarts even when nothing was queued, so any call outside the window delays
        // the next one by two seconds.
        lastSyncTime.set(System.currentTimeMillis());
        hardwareConnected = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hardwareConnected = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored flag is set right away, so the delayed init runnable is posted only while
        // "hint_player" has not yet been saved as true.
        if (!AppConfig.getInstance().getBoolean("hint_player", false)) {
            backgroundView.postDelayed(new DevicePlayInitRunnable(this), 1000);
            AppConfig.getInstance().putBoolean("hint_player", true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees touches first; events it consumes never reach the views.
        if (gestureHelper != null && gestureHelper.gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent reloads the album, tracks and fragment through the same path as onCreate.
        handleIntent(intent);
    }

    static void restoreFromDevice(DevicePlayActivity activity) {
        try {
            if (!TextUtils.isEmpty(activity.pendingState.trackId)) {
                String albumKey = activity.pendingState.albumKey;
                // A trackId that is not a number throws here, and the catch finishes the activity.
                int trackId = Integer.parseInt(activity.pendingState.trackId);
                boolean restored = false;
                if (BaseApplication.isStorageAvailable()) {
                    // The local album is only searched for when storage is available; otherwise
                    // the toast path runs.
                    Album localAlbum = LocalAlbumUtils.findAlbum(albumKey);
                    if (localAlbum != null) {
                        for (Track track : localAlbum.getTrackList()) {
                            if (trackId == track.getId()) {
                                Intent intent = new Intent(activity, DevicePlayActivity.class);
                                intent.putExtra("keyAlbum", localAlbum);
                                intent.putExtra("keyTrackID", trackId);
                                intent.putExtra("keyToRestore", true);
                                // A new instance is started with keyToRestore so it shows the
                                // monitor fragment in restore mode, and local playback is stopped.
                                activity.finish();
                                BaseActivity.startActivity(activity, intent);
                                PlayService.stopPlaying();
                                restored = true;
                                break;
                            }
                        }
                    }
                }
                if (restored) {
                    activity.dataEmpty = false;
                    return;
                }
            }
            // Reached when there is no track id, storage is unavailable, no local album matches or
            // the album lacks the track.
            Toast.makeText(activity, activity.getResources().getString(R.string.can_not_find_info_try_asyn), Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
