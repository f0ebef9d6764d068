/*
 * Runs the device screens against a DeviceStandIn device and a HardWareService that Robolectric
 * creates. The service's binder is registered on the application's shadow, so any screen that
 * binds to the service gets that binder. setUp waits until the service reports a connection. bind
 * saves the device and phone keys, rebuilds the service and waits again, giving a bound phone.
 * Tests read the device's fields to see what the screens sent: the wizard's pairing, the FM
 * channel under the default and a comma-decimal locale, the cycle and TTS modes, and what reaches
 * the remote player.
 */
package com.lannorix.car.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.CarRadioConnectActivity_;
import com.lannorix.car.activity.CycleModeActivity_;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.PlayerRemoteActivity_;
import com.lannorix.car.activity.SetChannelActivity_;
import com.lannorix.car.activity.TtsModeActivity_;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.widget.WheelView;
import com.lannorix.lib.api2.util.DeviceInfoUtil;
import com.lannorix.stub.device.DeviceStandIn;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The device screens from their place, against the stand-in device: binding wizard, FM channel, cycle mode. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * Replaced inside bind(), so tearDown destroys whichever service is current.
     */
    private ServiceController<HardWareService> service;
    private DeviceStandIn device;
    /**
     * Obtained from onBind; its service field is what HardWareService.isConnected is checked
     * against.
     */
    private HardWareBinder binder;

    @Before
    public void setUp() throws Exception {
        device = DeviceStandIn.start(1);
        Application app = RuntimeEnvironment.getApplication();
        // The device address goes into AppConfig before the service is created.
        AppConfig.getInstance().setDeviceAddress(device.address());
        service = Robolectric.buildService(HardWareService.class).create();
        binder = (HardWareBinder) service.get().onBind(new Intent());
        // From here on, bindService calls for HardWareService on the app get this binder back.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HardWareService.class), binder);
        waitFor(() -> HardWareService.isConnected(binder.service));
    }

    @After
    public void tearDown() {
        service.destroy();
        DeviceStandIn.stop();
    }

    /**
     * Up to 100 rounds of 50 ms. Unlike await in the other tests, this never fails on a timeout;
     * the caller's assertions report it. It also idles the looper once more after the loop so the
     * last change is delivered.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds this phone the way the connect wizard does, so the settings screens may save. */
    private void bind() throws Exception {
        // The device is given this phone's key, and the same device id 1, device key and phone key
        // are saved on the app side through HardWareHelper.
        device.boundMobileKey = DeviceInfoUtil.getMobileKey(RuntimeEnvironment.getApplication());
        HardWareHelper.saveHardWareDevice(1, device.deviceKey, device.boundMobileKey);
        // The service is destroyed and created again after the keys are saved. The new binder is
        // registered in place of the old one before waiting for it to connect.
        service.destroy();
        service = Robolectric.buildService(HardWareService.class).create();
        HardWareBinder fresh = (HardWareBinder) service.get().onBind(new Intent());
        binder = fresh;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HardWareService.class), binder);
        waitFor(() -> HardWareService.isConnected(fresh.service));
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string; it returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void connectWizardBindsANewPhone() throws Exception {
        CarRadioConnectActivity_ wizard = Robolectric.buildActivity(CarRadioConnectActivity_.class).setup().get();
        // Nothing is clicked: the device must first record a non-empty phone key, and then the
        // pager must reach page 3.
        waitFor(() -> !device.boundMobileKey.isEmpty());
        waitFor(() -> ((ViewPager) wizard.findViewById(R.id.pager)).getCurrentItem() == 3);

        assertEquals(DeviceInfoUtil.getMobileKey(wizard), device.boundMobileKey);
        assertEquals(device.deviceKey, HardWareHelper.getDeviceKey());
        assertEquals(3, ((ViewPager) wizard.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void channelScreenShowsTheDeviceChannelAndSavesANewOne() throws Exception {
        bind();
        SetChannelActivity_ screen = Robolectric.buildActivity(SetChannelActivity_.class).setup().get();
        // The device starts on 97.5, and the wheel must show it once HardWareHelper holds it.
        waitFor(() -> "97.5".equals(HardWareHelper.getChannel()));
        assertEquals("97.5", ((WheelView) screen.findViewById(R.id.wheelView)).getSeletedItem());

        ((WheelView) screen.findViewById(R.id.wheelView)).setSeletion(32);
        // Wheel position 32 must stand for 90.7. The save button is found by its text and clicked,
        // after which both the device and HardWareHelper must hold 90.7.
        findText(screen.getWindow().getDecorView(), "\u4fdd\u5b58").performClick();
        waitFor(() -> "90.7".equals(device.channel));
        assertEquals("90.7", device.channel);
        waitFor(() -> "90.7".equals(HardWareHelper.getChannel()));
        assertEquals("90.7", HardWareHelper.getChannel());

        // A newly opened screen must start from the saved 90.7.
        SetChannelActivity_ again = Robolectric.buildActivity(SetChannelActivity_.class).setup().get();
        waitFor(() -> "90.7".equals(((WheelView) again.findViewById(R.id.wheelView)).getSeletedItem()));
        assertEquals("90.7", ((WheelView) again.findViewById(R.id.wheelView)).getSeletedItem());
    }

    /** Under a comma-decimal locale the wheel still lists "90.7" and the device gets "90.7". */
    @Test
    public void channelScreenSendsADotChannelUnderACommaLocale() throws Exception {
        // Locale.GERMANY writes decimals with a comma. The previous default is restored in finally
        // so later tests keep their locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            bind();
            SetChannelActivity_ screen = Robolectric.buildActivity(SetChannelActivity_.class).setup().get();
            waitFor(() -> "97.5".equals(HardWareHelper.getChannel()));
            ((WheelView) screen.findViewById(R.id.wheelView)).setSeletion(32);
            findText(screen.getWindow().getDecorView(), "\u4fdd\u5b58").performClick();
            // Waits for any change away from 97.5, so a comma form would be caught by the
            // assertion below rather than by a timeout.
            waitFor(() -> !"97.5".equals(device.channel));
            assertEquals("90.7", device.channel);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void cycleModeRefusedWhenThePhoneIsNotBound() throws Exception {
        // No bind() call here, so the phone is not bound. Picking random mode must leave the
        // device at "0" and the sort button checked again.
        CycleModeActivity_ screen = Robolectric.buildActivity(CycleModeActivity_.class).setup().get();
        waitFor(() -> ((RadioButton) screen.findViewById(R.id.rbModeSort)).isChecked());
        ((RadioButton) screen.findViewById(R.id.rbModeRadom)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", device.cycleMode);
        assertTrue(((RadioButton) screen.findViewById(R.id.rbModeSort)).isChecked());
    }

    /** 遥控器 on the main screen's car radio tab opens the remote player, which takes up what the device plays. */
    @Test
    public void remoteButtonOpensTheRemotePlayer() throws Exception {
        // The device reports an album, a track and a playing state. The remote player must pass
        // the track name on in the intent it starts.
        device.player.put("album", "路况播报");
        device.player.put("track", "早高峰.mp3");
        device.player.put("playing", "1");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.layoutRemote).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerRemoteActivity_.class.getName(), open.getComponent().getClassName());

        PlayerRemoteActivity_ remote = Robolectric.buildActivity(PlayerRemoteActivity_.class, open).setup().get();
        // peekNextStartedActivity checks for an intent without consuming it, so
        // getNextStartedActivity can then take it for the trackName check.
        waitFor(() -> shadowOf(remote).peekNextStartedActivity() != null);
        assertEquals("早高峰.mp3", shadowOf(remote).getNextStartedActivity().getStringExtra("trackName"));
    }

    /** A device with no broadcast mode yet still gets the first mode the user picks. */
    @Test
    public void ttsModeFirstPickReachesTheDevice() throws Exception {
        // The device has an empty mode before binding, and picking the always mode must reach it
        // as "1".
        device.ttsMode = "";
        bind();
        TtsModeActivity_ screen = Robolectric.buildActivity(TtsModeActivity_.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rbModeAlways)).setChecked(true);
        waitFor(() -> "1".equals(device.ttsMode));
        assertEquals("1", device.ttsMode);
    }
}
