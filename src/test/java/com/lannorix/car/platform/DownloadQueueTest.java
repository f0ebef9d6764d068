/*
 * Tests the track download queue against a local HTTP server while the network is switched through
 * the shadow connectivity manager. Tracks are saved to the car data store and the download service
 * is created. The tests then watch each track's stored status move to 20 as its file is written.
 * Network changes are broadcast, so the service must already exist when a change should reach it.
 * A latch shared with the server holds one response open until teardown releases it.
 */
package com.lannorix.car.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.lannorix.lib.providers.downloads.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    /**
     * Number of bytes served for each full track; the checks compare file lengths against it.
     */
    private static final int SIZE = 20000;
    private static final int AUDIO = Constants.TrackType.AUDIO.getIntValue();
    private static final int LANNORIX = Constants.TrackSource.LANNORIX.getIntValue();

    private HttpServer server;
    private ServiceController<DownloadService> controller;
    /**
     * Holds the first /held.mp3 response open. It is counted down in tearDown so the blocked
     * handler thread returns before the server stops.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        Robolectric.setupContentProvider(DownloadProvider.class, "com.lannorix.car.downloads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to /t.mp3 gets the full body, with its length declared up front.
        server.createContext("/t.mp3", exchange -> {
            exchange.sendResponseHeaders(200, SIZE);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[SIZE]);
            out.close();
        });
        // A cached thread pool serves each request on its own thread, so a held response does not
        // stall the other download.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The service is destroyed first so its work stops before the server goes away.
            controller.destroy();
        }
        release.countDown();
        server.stop(0);
    }

    /**
     * Sets the active network, null meaning none, and broadcasts the connectivity change. It then
     * idles the main looper so receivers run before the next assertion.
     */
    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        BaseApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Track storedTrack(int id) {
        return TrackAlbumStore.getTrack(id, 42, AUDIO, LANNORIX);
    }

    private Track queuedTrack(int id, String path) {
        Track track = new Track();
        track.setId(id);
        track.setTitle("track " + id);
        track.setAlbumId(42);
        track.setType(AUDIO);
        track.setSource(LANNORIX);
        // Status 11 is stored on these tracks before the service starts, and the second test
        // relies on both tracks being picked up from that state.
        track.setStatus(11);
        track.setTrackUrl32kbits("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return track;
    }

    @Test
    public void queuePausesWithoutNetworkAndDownloadsOnWifi() throws Exception {
        // No network is set before the track is stored, so the queue cannot start downloading when
        // it is created.
        setNetwork(null);
        Album album = new Album(42);
        album.setTitle("News");
        album.setType(AUDIO);
        album.setSource(LANNORIX);
        TrackAlbumStore.saveAlbum(album);
        Track track = new Track();
        track.setId(5);
        track.setTitle("first");
        track.setAlbumId(42);
        track.setType(AUDIO);
        track.setSource(LANNORIX);
        track.setTrackUrl32kbits("http://127.0.0.1:" + server.getAddress().getPort() + "/t.mp3");
        TrackAlbumStore.saveTrack(track);

        controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = controller.get();

        // The broadcast is sent again after create, because the service's receiver only hears
        // changes sent once it exists. The track is then expected in status 12.
        setNetwork(null);
        assertTrue(DownloadService.isPaused(service));
        assertEquals(12, storedTrack(5).getStatus());

        // Wi-Fi coming back must resume the queue, and the loop polls the stored status for up to
        // ten seconds.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(DownloadService.isPaused(service));

        long deadline = System.currentTimeMillis() + 10000;
        while (storedTrack(5).getStatus() != 20 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(20, storedTrack(5).getStatus());
        Track done = storedTrack(5);
        // The album title is set on the read-back copy before the path is built from it, and the
        // file at that path must hold all SIZE bytes.
        done.setAlbumTitle("News");
        assertEquals(SIZE, new File(FileUtils.getTrackFilePath(done)).length());
    }

    @Test
    public void wifiLostWhileATrackDownloadsLetsTheAlbumFinishWhenItComesBack() throws Exception {
        CountDownLatch downloading = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        // the first request sends half the track and then hangs, as a download does when Wi-Fi goes away
        server.createContext("/held.mp3", exchange -> {
            exchange.sendResponseHeaders(200, SIZE);
            OutputStream out = exchange.getResponseBody();
            // Only request 0 is held. The retry of the same track gets the whole body, so reaching
            // 20 proves a new request was made.
            if (requests.getAndIncrement() == 0) {
                // Half of SIZE, 10,000 bytes, is flushed so the client sees a running download
                // before the handler blocks.
                out.write(new byte[SIZE / 2]);
                out.flush();
                downloading.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // the server stops
                }
                return;
            }
            out.write(new byte[SIZE]);
            out.close();
        });
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        setNetwork(wifi);
        Album album = new Album(42);
        album.setTitle("News");
        album.setType(AUDIO);
        album.setSource(LANNORIX);
        TrackAlbumStore.saveAlbum(album);
        TrackAlbumStore.saveTrack(queuedTrack(5, "/held.mp3"));
        TrackAlbumStore.saveTrack(queuedTrack(6, "/t.mp3"));
        controller = Robolectric.buildService(DownloadService.class).create();
        // Waits until the first download is in flight before dropping the network.
        assertTrue(downloading.await(10, TimeUnit.SECONDS));

        setNetwork(null);
        assertEquals(12, storedTrack(5).getStatus());
        Thread.sleep(500); // the pause stops the running download on its own thread
        setNetwork(wifi);

        long deadline = System.currentTimeMillis() + 10000;
        // Both tracks must reach 20: track 5 through a new request after Wi-Fi returns, and track
        // 6 through the full /t.mp3 body.
        while ((storedTrack(5).getStatus() != 20 || storedTrack(6).getStatus() != 20)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(20, storedTrack(5).getStatus());
        assertEquals(20, storedTrack(6).getStatus());
    }
}
