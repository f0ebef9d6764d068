/*
 * Tests LoginActivity against BackendServer with a correct phone and password, a wrong password,
 * an empty phone, and a backend that nothing listens on. Before each test, setUp clears the stored
 * account keys, starts the backend, points the API host at it and builds the activity. login fills
 * in both fields and presses the login button. Tests that wait for network replies poll through
 * AccountTestSupport.await, while the empty-phone check is made right after the click.
 */
package com.lannorix.car.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.LoginActivity;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.stub.backend.BackendServer;

import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity: phone + password against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppConfig.getInstance().removeKeys("user_key", "has_logined", "has_registered");
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.mobileEdit)).setText(phone);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private TextView errorText() {
        return (TextView) activity.findViewById(R.id.passwordErrorText);
    }

    @Test
    public void registeredPhoneLogsInAndReachesMainScreen() throws Exception {
        login("13800000000", "123456");
        // peek rather than get, so the started intent is still there to inspect on the next line.
        AccountTestSupport.await("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("uk13800000000", AppConfig.getInstance().getString("user_key"));
        assertTrue(AppConfig.getInstance().getBoolean("has_logined", false));
        assertTrue(activity.isFinishing());
        // The user info is stored under the user key itself as its AppConfig key, and is written
        // only after the main screen has started.
        AccountTestSupport.await("user info", () -> !AppConfig.getInstance().getString("uk13800000000").isEmpty());
        // the avatar download the user info started ends in this test, not on the next test's main looper
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        AccountTestSupport.await("avatar download", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Runs whatever the finished downloads posted to the main looper while this test still
        // owns it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        login("13800000000", "654321");
        AccountTestSupport.await("password error", () -> errorText().getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.login_password_error), errorText().getText().toString());
        assertFalse(activity.isFinishing());
        // getNextStartedActivity gives null when nothing was started, so the screen did not
        // change.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppConfig.getInstance().getBoolean("has_logined", false));
    }

    @Test
    public void emptyPhoneIsRejectedBeforeAnyRequest() {
        login("", "123456");

        // No await is needed: the empty phone is rejected within the click itself, before any
        // request is made.
        assertEquals(View.VISIBLE, errorText().getVisibility());
        assertEquals(activity.getString(R.string.register_error_phone_empty), errorText().getText().toString());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void unreachableBackendReportsTheFailure() throws Exception {
        int closedPort;
        // Binding to port 0 takes a free port from the OS. Closing the socket straight away leaves
        // a port that most likely has nothing listening, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        AppConfig.getInstance().setApiHost("http://127.0.0.1:" + closedPort);
        login("13800000000", "123456");
        // The failure toast is polled because the refused connection is reported from the
        // request's callback, not during the click.
        AccountTestSupport.await("failure toast", () -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
