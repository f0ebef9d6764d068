/*
 * Plays backend tracks through PlayerOnlineActivity_, PlayService and the app-wide PlayerEngine
 * under Robolectric's ShadowMediaPlayer. Each track URL is registered with a length before play,
 * since the shadow player needs media info for a data source. Robolectric does not start services
 * itself, so each PlayService intent that was sent is handed to a service built by hand. The tests
 * check play, pause, resume and skip from the screen along with the shown duration. They also
 * check that a last track ends with no screen attached, and that a phone call pauses and then
 * resumes playback.
 */
package com.lannorix.car.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.PlayerOnlineActivity;
import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.service.PlayService;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.stub.backend.BackendServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The online player: an album loaded from the backend stand-in plays on the phone; pause, resume, next. */
@RunWith(RobolectricTestRunner.class)
public class PlayerOnlineTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Up to 300 rounds of 20 ms, about 6 seconds in all, idling the looper before each check.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Hands the PlayService intent the screen sent to the service, as the system would. */
    private static void runPlayService(Application app) {
        // The intent sent to PlayService is picked out and run with flags 0 and start id 1. Then
        // 200 ms of looper time lets the service's posted work run.
        Intent play = PlayerLiveTest.nextPlayServiceIntent(app);
        assertNotNull("PlayService was not asked to play", play);
        Robolectric.buildService(PlayService.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Plays one backend track of the given length through PlayService alone, as PlayService.startPlay's callers do. */
    private static PlayerEngine playAlone(String path, int durationMs) {
        Application app = RuntimeEnvironment.getApplication();
        Track track = new Track();
        // Only the 16 kbit/s URL is set and registered, with a 50 ms preparation delay, so that is
        // the URL playback must use.
        track.setTrackUrl16kbits(BackendServer.getHost() + path);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getTrackUrl16kbits()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 50));
        PlayService.startPlay(app, track);
        runPlayService(app);
        return BaseApplication.getPlayerEngine();
    }

    @Test
    public void playsAlbumTrackPausesAndSkipsToNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Album> loaded = new AtomicReference<>();
        // The album comes through the app's own ApiClientProvider; the callback hands the result
        // out through the AtomicReference.
        ApiClientProvider.getInstance().getAudioAlbumTracks(app, 1003, 1, 20, 0, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                loaded.set((Album) response.data);
            }

            @Override
            public void onFailure(ApiResponse response) {
            }
        });
        await("album 1003", () -> loaded.get() != null);
        Album album = loaded.get();
        ArrayList<Track> tracks = new ArrayList<>(album.getTrackList());
        for (Track t : tracks) {
            // Track i gets a length of (i+1) minutes. The first track is 60000 ms and shows as
            // 01:00; the second is 120000 ms and shows as 02:00.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.getTrackUrl16kbits()),
                    new ShadowMediaPlayer.MediaInfo(60000 * (tracks.indexOf(t) + 1), 50));
        }

        // ConnectivityManager is made to report a connected Wi-Fi network before playback starts.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity albumScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // startPlayback starts PlayerOnlineActivity_ from a plain Activity. The intent is read
        // back, the activity is built from it, and the PlayService intent the screen sends is then
        // run.
        PlayerOnlineActivity.startPlayback(albumScreen, album, tracks, 0, Constants.TrackSource.LANNORIX, Constants.TrackType.AUDIO);
        Intent open = shadowOf(albumScreen).getNextStartedActivity();
        assertEquals(PlayerOnlineActivity_.class.getName(), open.getComponent().getClassName());
        PlayerOnlineActivity_ activity = Robolectric.buildActivity(PlayerOnlineActivity_.class, open).setup().get();
        runPlayService(app);

        PlayerEngine engine = BaseApplication.getPlayerEngine();
        assertTrue(engine.isPlaying());
        assertSame(tracks.get(0), engine.getPlaylist().getSelectedTrack());
        assertEquals(tracks.get(0).getTitle(), ((TextView) activity.findViewById(R.id.tvCurTrack)).getText().toString());
        // ivPlayPause is selected while playing and cleared on pause.
        assertTrue(activity.findViewById(R.id.ivPlayPause).isSelected());
        // Two seconds of looper time give the screen time to show the track's length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tvTrackTime)).getText().toString());

        activity.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(engine.isPlaying());
        assertFalse(activity.findViewById(R.id.ivPlayPause).isSelected());

        activity.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(engine.isPlaying());

        // Next sends a new PlayService intent, which must be run before the engine's selected
        // track becomes track 1.
        activity.findViewById(R.id.ivPlayNext).performClick();
        runPlayService(app);
        assertSame(tracks.get(1), engine.getPlaylist().getSelectedTrack());
        assertTrue(engine.isPlaying());
        assertEquals(tracks.get(1).getTitle(), ((TextView) activity.findViewById(R.id.tvCurTrack)).getText().toString());
        // the longer next track shows its own duration, not the shorter one before it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.tvTrackTime)).getText().toString());
    }

    @Test
    public void lastTrackEndsQuietlyWhenNoPlayerScreenListens() throws Exception {
        // as on a fresh app start, no player screen has attached to the app-wide engine yet
        Field engineField = BaseApplication.class.getDeclaredField("playerEngine");
        // Clearing the static playerEngine field by reflection leaves BaseApplication with no
        // engine until playAlone runs.
        engineField.setAccessible(true);
        engineField.set(null, null);
        // The track is 1000 ms long, so two seconds of looper time carry it past its end.
        PlayerEngine engine = playAlone("/audio/short.mp3", 1000);
        assertTrue(engine.isPlaying());

        // the track plays to its end with no player screen attached: playback just stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(engine.isPlaying());
    }

    /** A call pauses the track; when the answered call ends, the track plays on. */
    @Test
    public void answeredCallPausesThenResumes() throws Exception {
        // The track is 600000 ms (ten minutes) long, so it is still playing through the call
        // states below.
        PlayerEngine engine = playAlone("/audio/long.mp3", 600000);
        assertTrue(engine.isPlaying());

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The state is set on the TelephonyManager shadow, and the checks follow at once without
        // idling the looper. Going off-hook and then idle is an answered call that ends.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(engine.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(engine.isPlaying());
    }
}
