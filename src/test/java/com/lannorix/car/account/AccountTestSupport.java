package com.lannorix.car.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.lannorix.stub.backend.BackendServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

/** Waiting for the app's background requests, and the SMS the backend stand-in would send. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give about five seconds before the final assert fails with
        // the reason.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // Checks once more, so a condition that became true during the last sleep still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The code the sign-in service texts to the phone: asks it for a fresh one, as the SMS would carry. */
    static String smsCode(String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.getHost()
                + "/register/getVerificationCode?mobile=" + mobile).openConnection();
        InputStream in = c.getInputStream();
        // The body is decompressed only when the Content-Encoding header says gzip.
        if ("gzip".equals(c.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Expects the code under data.code; if a field is missing this throws instead of
            // returning null.
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
        } finally {
            c.disconnect();
        }
    }
}
