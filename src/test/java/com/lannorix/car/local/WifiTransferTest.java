package com.lannorix.car.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.activity.WifiTransferActivity;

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
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    @Test
    public void fileUploadedFromBrowserLandsInImportFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File importDir = new File(BaseApplication.getMusicImportPath());
        importDir.mkdirs();
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        AppConfig.getInstance().putString2("wifi_transfer_address", "127.0.0.1:" + port);
        ActivityController<WifiTransferActivity> controller = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            byte[] song = new byte[150000];
            new Random(7).nextBytes(song);
            String boundary = "----lannorix";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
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
            assertEquals(200, conn.getResponseCode());

            File received = new File(importDir, "song.mp3");
            long deadline = System.currentTimeMillis() + 5000;
            while (received.length() < song.length && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertArrayEquals(song, Files.readAllBytes(received.toPath()));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
