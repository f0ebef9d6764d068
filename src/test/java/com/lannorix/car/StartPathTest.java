/*
 * Checks the two ways out of the splash screen. On a first run the splash goes to the protocol
 * screen, and agreeing there opens the launch screen. With the protocol already agreed and the
 * login flag set, it lands on the main screen, where the tabs switch. Both tests use runSplash,
 * which builds the splash activity, advances the main looper four seconds and returns the intent
 * the splash started.
 */
package com.lannorix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lannorix.car.activity.LaunchActivity_;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.ProtocolActivity_;
import com.lannorix.car.activity.SplashActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private static Intent runSplash() {
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // The started intent is read only after the looper has advanced, so a start the splash
        // posts within four seconds is still caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsProtocolThenAgreeOpensLaunch() {
        Intent next = runSplash();
        assertEquals(ProtocolActivity_.class.getName(), next.getComponent().getClassName());

        ProtocolActivity_ protocol = Robolectric.buildActivity(ProtocolActivity_.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        protocol.findViewById(R.id.btnAgree).performClick();
        // Agreement is stored as the string "true", not as a boolean, which is why the second test
        // seeds it with putString.
        assertEquals("true", AppConfig.getInstance().getString("conf_has_agreed_protocol"));
        assertEquals(LaunchActivity_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreedAndLoggedInReachesMainScreen() {
        AppConfig.getInstance().putString("conf_has_agreed_protocol", "true");
        AppConfig.getInstance().putBoolean("has_logined", true);
        Intent next = runSplash();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        // The first tab starts checked; clicking the third tab must move the check to it.
        assertTrue(main.firstTab.isChecked());
        main.thirdTab.performClick();
        assertTrue(main.thirdTab.isChecked());
    }
}
