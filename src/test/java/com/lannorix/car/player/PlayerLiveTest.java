/*
 * Tests the live player screen against a local backend server. Opening a channel loads its
 * programs and the screen hands the first one to the play service. The test then runs that service
 * itself so the shadow media player can report playback. Each test starts the backend on a free
 * port and points the API host at it before the screen is built, and stops the backend afterwards.
 */
package com.lannorix.car.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.PlayerLiveActivity_;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.service.PlayService;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.stub.backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live player: a channel's programs from /live/detail play in turn; the program list marks the one playing. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLiveTest {

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, which getHost then reports.
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The next intent started for PlayService; the application starts its own services first. */
    static Intent nextPlayServiceIntent(Application app) {
        Intent intent;
        do {
            // Services started by the application are drained from the shadow's queue until one
            // targets PlayService, and null means none has been started yet.
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !PlayService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void playsFirstProgramAndMarksItInTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Channel 301 is requested, and the program id 3011 and title asserted below come from the
        // backend's data for it.
        Intent open = PlayerLiveActivity_.createIntentBuilder(app).extra("id", 301).extra("albumName", "交通广播").get();
        PlayerLiveActivity_ activity = Robolectric.buildActivity(PlayerLiveActivity_.class, open).setup().get();

        Intent play = null;
        // The detail request finishes in the background, so the main looper is idled up to 300
        // times, 20 ms apart, until the play intent appears.
        for (int i = 0; i < 300 && play == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            play = nextPlayServiceIntent(app);
            Thread.sleep(20);
        }
        assertNotNull("the live detail did not start playback", play);
        Track program = (Track) play.getExtras().getSerializable("extra_track");
        // The shadow media player only plays sources it knows about. This registers the program's
        // 16 kbit/s URL with a 60,000 ms duration and a 50 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(program.getTrackUrl16kbits()),
                new ShadowMediaPlayer.MediaInfo(60000, 50));
        // The play intent is delivered to a real PlayService, and idling for 200 ms covers the 50
        // ms preparation, so playback has started.
        Robolectric.buildService(PlayService.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        PlayerEngine engine = BaseApplication.getPlayerEngine();
        assertTrue(engine.isPlaying());
        assertEquals(3011, program.getId());
        assertEquals("早高峰路况", ((TextView) activity.findViewById(R.id.tvCurTrack)).getText().toString());
        assertTrue(activity.findViewById(R.id.ivPlayPause).isSelected());

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The list holds two programs, and position 0, the program playing, is the one marked.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, ((com.lannorix.car.listener.BaseTrackAdapter) list.getAdapter()).selectedPosition);
    }
}
