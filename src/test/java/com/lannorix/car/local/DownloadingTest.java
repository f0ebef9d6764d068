/*
 * Tests the app's download queue. Tracks saved through TrackAlbumStore with status 11 are picked
 * up by a DownloadService that the test builds by hand and registers for bindService. The first
 * test serves the backend's track bytes through a local relay that holds them back until the queue
 * screen has shown one row. It then lets the download finish and checks that the screen closes,
 * the track's status becomes 20 and the file has the served length. The second test queues a track
 * on mobile data and expects the main screen to open DownloadNetWorkChangeActivity. setNetwork
 * switches the active network and broadcasts the change.
 */
package com.lannorix.car.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.DownloadNetWorkChangeActivity;
import com.lannorix.car.activity.DownloadingActivity;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.TransparentActivity;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.lannorix.lib.providers.downloads.DownloadService;
import com.lannorix.stub.backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class DownloadingTest {
    /**
     * These int values are used both when saving the album and track and when looking the track up
     * again, so all of them must agree.
     */
    private static final int AUDIO = Constants.TrackType.AUDIO.getIntValue();
    private static final int LANNORIX = Constants.TrackSource.LANNORIX.getIntValue();
    private ServiceController<DownloadService> controller;
    private HttpServer relay;
    /**
     * One count, released by the test itself. Until then the relay's handler blocks every request.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        BackendServer.stop();
        if (relay != null) {
            relay.stop(0);
        }
    }

    /**
     * Sets the shadow ConnectivityManager's active network, sends CONNECTIVITY_ACTION and idles
     * the main looper so registered receivers run before this returns.
     */
    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        BaseApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts DownloadProvider rows with a status below 20. A null cursor counts as 0.
     */
    private static int queued() {
        try (Cursor c = BaseApplication.instance.getContentResolver().query(DownloadProvider.CONTENT_URI, null,
                "status < ? ", new String[] {"20"}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    @Test
    public void queueScreenShowsRunningDownloadAndClosesWhenItLandsInTracks() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        Robolectric.setupContentProvider(DownloadProvider.class, "com.lannorix.car.downloads");
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The track is fetched once straight from the backend, so the relay can serve exactly
        // these bytes and the final size check has a known length.
        String url = BackendServer.getHost() + "/audio/7_32.mp3";
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // holds the backend's bytes back until the queue screen has been checked
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request waits on the latch before it answers. If interrupted, it returns without
        // sending any response.
        relay.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                return;
            }
            // The response length is the served length, so the downloaded file should match it
            // exactly.
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        relay.start();

        Album album = new Album(42);
        album.setTitle("News");
        album.setType(AUDIO);
        album.setSource(LANNORIX);
        TrackAlbumStore.saveAlbum(album);
        Track track = new Track();
        track.setId(7);
        track.setTitle("morning");
        track.setAlbumId(42);
        track.setType(AUDIO);
        track.setSource(LANNORIX);
        track.setStatus(11);
        // The track's URL points at the relay, not at the backend, so its download stays blocked
        // until the latch is released.
        track.setTrackUrl32kbits("http://127.0.0.1:" + relay.getAddress().getPort() + "/audio/7_32.mp3");
        TrackAlbumStore.saveTrack(track);

        controller = Robolectric.buildService(DownloadService.class).create();
        shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.instance, DownloadService.class), controller.get().onBind(null));
        // The network is set again after the service exists, so the connectivity broadcast goes
        // out while the service is running.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Waits up to 5 s for a queued row. A timeout only shows up as a failed row count on the
        // queue screen.
        long deadline = System.currentTimeMillis() + 5000;
        while (queued() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());

        // Releases the relay, letting the blocked request send its bytes so the download can
        // complete.
        release.countDown();
        deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The track is looked up by id, album, type and source. Its file path is built after the
        // track is given the album's title "News".
        Track done = TrackAlbumStore.getTrack(7, 42, AUDIO, LANNORIX);
        assertEquals(20, done.getStatus());
        done.setAlbumTitle("News");
        assertEquals(served.length, new File(FileUtils.getTrackFilePath(done)).length());
    }

    @Test
    public void downloadQueuedOnMobileDataAsksFromTheMainScreenAfterAnotherScreenClosed() throws Exception {
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        Robolectric.setupContentProvider(DownloadProvider.class, "com.lannorix.car.downloads");
        // The active network is mobile before the service is created, unlike the Wi-Fi setup in
        // the first test.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        controller = Robolectric.buildService(DownloadService.class).create();
        shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.instance, DownloadService.class), controller.get().onBind(null));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // A second screen is opened and finished on top of the main screen. The idle runs its
        // finish, so the prompt has to come from the main screen.
        Robolectric.buildActivity(TransparentActivity.class).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idle();

        Track track = new Track();
        track.setId(8);
        track.setTitle("evening");
        track.setAlbumId(42);
        track.setType(AUDIO);
        track.setSource(LANNORIX);
        track.setStatus(11);
        // Saving a track with status 11 queues it; this track has no URL set. The loop waits up to
        // 5 s for the main screen to start an activity.
        TrackAlbumStore.saveTrack(track);
        long deadline = System.currentTimeMillis() + 5000;
        while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing was started, getNextStartedActivity returns null and the test fails with a
        // NullPointerException rather than on a class-name mismatch.
        assertEquals(DownloadNetWorkChangeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
