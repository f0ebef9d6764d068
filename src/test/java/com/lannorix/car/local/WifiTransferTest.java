/*
 * Checks the Wi-Fi import in two parts. A browser-style multipart upload, posted over loopback
 * HTTP to the transfer screen's server, must land byte for byte in the music import folder and
 * appear in the sync list. The guide shown before the first transfer must lead to the transfer
 * screen and then be skipped. The upload test depends on a fixed order: pick a free port, store it
 * as the transfer address, start the screen, then post. The screen is always torn down in finally.
 */
package com.lannorix.car.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.GuideWifiImportActivity_;
import com.lannorix.car.activity.WifiTransferActivity;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.lib.api2.model.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    @Test
    public void fileUploadedFromBrowserLandsInImportFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        File importDir = new File(BaseApplication.getMusicImportPath());
        importDir.mkdirs();
        int port;
        // Binding port 0 lets the system pick a free port, and the socket is closed at once so the
        // transfer screen can bind that same port.
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        // The screen reads this address when it starts, so it must be stored before setup.
        AppConfig.getInstance().putString("wifi_transfer_address", "127.0.0.1:" + port);
        ActivityController<WifiTransferActivity> controller = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            byte[] song = new byte[150000];
            // A fixed seed gives the same 150,000 random bytes on every run, so a mismatch points
            // at the transfer and not at the data.
            new Random(7).nextBytes(song);
            String boundary = "----lannorix";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body holds two parts separated by the boundary: a plain "filename" field and
            // then the file part itself. The closing delimiter adds two hyphens after the
            // boundary.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename\"\r\n\r\nsong.mp3\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"song.mp3\"\r\n"
                    + "Content-Type: audio/mpeg\r\n\r\n").getBytes("UTF-8"));
            body.write(song);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));

            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/upload").openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toByteArray());
            }
            // A 200 answer can arrive before the file is fully written, so the loop below waits up
            // to five seconds for the file to reach its full length.
            assertEquals(200, conn.getResponseCode());

            File received = new File(importDir, "song.mp3");
            long deadline = System.currentTimeMillis() + 5000;
            while (received.length() < song.length && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertArrayEquals(song, Files.readAllBytes(received.toPath()));

            // the file waits in the sync list, in the album of imported music
            ArrayList<Album> toSync = BaseApplication.instance.mediaProvider.getAlbums(20, true);
            deadline = System.currentTimeMillis() + 5000;
            // The sync list is filled in the background after the upload, so it is re-read every
            // 50 ms until it holds an album or five seconds pass.
            while (toSync.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                toSync = BaseApplication.instance.mediaProvider.getAlbums(20, true);
            }
            assertEquals("导入的音乐", toSync.get(0).getTitle());
            assertEquals("song", toSync.get(0).getTrackList().get(0).getTitle());
            // its size is the file's length, not the storage's capacity
            assertEquals(song.length, toSync.get(0).getTrackList().get(0).getFileSize32kbits());
        } finally {
            // Pausing, stopping and destroying the screen shuts down what it started, freeing the
            // port for later tests.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void guideLastPageStartsTransferAndIsNotShownAgain() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The first launch goes to the guide, not straight to the transfer screen.
        WifiTransferActivity.launch(from);
        GuideWifiImportActivity_ guide = Robolectric.buildActivity(GuideWifiImportActivity_.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // Item 3 is the fourth page, and idling lets the pager lay it out.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager children are not kept in page order, so the fourth page is found by its text and
        // its button is clicked there.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView step = (TextView) pager.getChildAt(i).findViewById(R.id.tvPageText);
            if ("第四步".equals(step.getText().toString())) {
                pager.getChildAt(i).findViewById(R.id.ivGuideTxt).performClick();
            }
        }
        assertEquals(WifiTransferActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second launch now starts the transfer screen directly, which shows the guide is
        // remembered as seen.
        WifiTransferActivity.launch(from);
        assertEquals(WifiTransferActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
