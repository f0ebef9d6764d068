/*
 * Tests downloading an album's voice clip. An album is registered with a voice URL on a local HTTP
 * server, the voice download service is created, and the album's state is polled until it settles.
 * A reachable URL must end in state 20 with the file fully written. An unreachable one must end in
 * state 13.
 */
package com.lannorix.car.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.providers.downloads.voice.DownloadVoiceServcie;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadTest {
    /**
     * Byte count of the served clip; the saved file must be exactly this long.
     */
    private static final int SIZE = 3000;

    private HttpServer server;
    private ServiceController<DownloadVoiceServcie> controller;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a context, so any other path gets the server's 404 answer.
        server.createContext("/voice.mp3", exchange -> {
            exchange.sendResponseHeaders(200, SIZE);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[SIZE]);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // stop(0) closes the server at once, without waiting for open exchanges to end.
        server.stop(0);
    }

    private static Album album(String voiceUrl) {
        Album album = new Album(42);
        album.setTitle("News");
        album.setType(Constants.TrackType.AUDIO.getIntValue());
        album.setSource(Constants.TrackSource.LANNORIX.getIntValue());
        album.setVoiceUrl(voiceUrl);
        return album;
    }

    /**
     * Polls every 50 ms for up to ten seconds while the state is below 12, idling the main looper
     * between reads. On timeout it returns the last state, so the assertion shows what was
     * reached.
     */
    private static int waitForVoiceStatus(Album album) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        int status = BaseApplication.instance.mediaProvider.getAlbumState(album);
        while (status < 12 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = BaseApplication.instance.mediaProvider.getAlbumState(album);
        }
        return status;
    }

    @Test
    public void pendingAlbumVoiceIsDownloaded() throws Exception {
        Album album = album("http://127.0.0.1:" + server.getAddress().getPort() + "/voice.mp3");
        // The album is recorded before the service is created, so the service finds it pending
        // when it starts.
        BaseApplication.instance.mediaProvider.refreshAlbum(album, 0);

        controller = Robolectric.buildService(DownloadVoiceServcie.class).create();

        assertEquals(20, waitForVoiceStatus(album));
        assertEquals(SIZE, new File(FileUtils.getAlbumVoicePath(album)).length());
    }

    @Test
    public void unreachableVoiceIsMarkedFailed() throws Exception {
        // No context covers /missing.mp3, so the request fails and the state must settle on 13.
        Album album = album("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.mp3");
        BaseApplication.instance.mediaProvider.refreshAlbum(album, 0);

        controller = Robolectric.buildService(DownloadVoiceServcie.class).create();

        assertEquals(13, waitForVoiceStatus(album));
    }
}
