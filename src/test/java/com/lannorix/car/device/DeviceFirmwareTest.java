/*
 * Drives the firmware upgrade end to end through the app's screens. bindAndConnect starts
 * BackendServer and a DeviceStandIn, writes the API host, user key and device address to
 * AppConfig, and records this phone's mobile key as bound both on the device and through
 * HardWareHelper. connect then builds HardWareService and registers its binder for bindService so
 * the activities reach it. openUpgrade walks from MainActivity_ to RomUpgradeActivity; download
 * clicks the offer, runs the queued DownloadService and waits for the firmware file. tearDown
 * stops the service, then the device, then the backend.
 */
package com.lannorix.car.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.RomUpgradeActivity;
import com.lannorix.car.service.DownloadService;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.lib.api2.util.DeviceInfoUtil;
import com.lannorix.stub.backend.BackendServer;
import com.lannorix.stub.device.DeviceStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** Firmware upgrade for a bound phone: version from the backend, download, upload to the device, updatesys. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFirmwareTest {
    private ServiceController<HardWareService> service;

    @After
    public void tearDown() {
        service.destroy();
        DeviceStandIn.stop();
        BackendServer.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and idles the main looper each round so UI
     * work posted from other threads runs. It returns without failing on timeout, so every caller
     * asserts afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The demo user (whose car radio the stand-in is) signed in, the phone bound to the device, the link up. */
    private DeviceStandIn bindAndConnect() throws Exception {
        return bindAndConnect(DeviceStandIn.start(1));
    }

    private DeviceStandIn bindAndConnect(DeviceStandIn device) throws Exception {
        // Storage is marked as mounted before the update folder is created on the next line.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(BaseApplication.getUpdatePath()).mkdirs(); // made at the app's start on mounted storage
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
        AppConfig.getInstance().putString("user_key", "uk13800000000");
        AppConfig.getInstance().setDeviceAddress(device.address());
        // The device and HardWareHelper are given the same mobile key, device type and device key
        // before the service is built. This means the service already sees this phone as bound on
        // its first connection.
        device.boundMobileKey = DeviceInfoUtil.getMobileKey(RuntimeEnvironment.getApplication());
        HardWareHelper.saveHardWareDevice(device.devType, device.deviceKey, device.boundMobileKey);
        connect();
        return device;
    }

    private void connect() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(HardWareService.class).create();
        HardWareBinder binder = (HardWareBinder) service.get().onBind(new Intent());
        // Makes any bindService call for HardWareService from an activity receive this binder, so
        // screens and test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HardWareService.class), binder);
        waitFor(() -> HardWareService.isConnected(binder.service));
    }

    /** 设置 → 固件升级 on the main screen, waiting for the offer of the backend's newer firmware. */
    private RomUpgradeActivity openUpgrade() throws InterruptedException {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The tab click is followed by a looper idle so that the tab's views, including the
        // firmware item, exist before that item is clicked.
        main.thirdTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tvRomUpdate).performClick();
        // The intent the main screen started is reused to build RomUpgradeActivity, so the screen
        // gets the same extras it would get in the app.
        Intent open = shadowOf(main).getNextStartedActivity();
        RomUpgradeActivity screen = Robolectric.buildActivity(RomUpgradeActivity.class, open).setup().get();
        TextView action = (TextView) screen.findViewById(R.id.romUpgrade_tv_upgrade_action);
        waitFor(() -> screen.getString(R.string.download_immediately).contentEquals(action.getText()));
        return screen;
    }

    /** The offered firmware is downloaded and kept. */
    private TextView download() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RomUpgradeActivity screen = openUpgrade();
        TextView action = (TextView) screen.findViewById(R.id.romUpgrade_tv_upgrade_action);
        action.performClick();

        // Started-service intents are consumed in order until the ROM download action appears. If
        // none is queued, getNextStartedService returns null and getAction throws, failing the
        // test.
        Intent download = shadowOf(app).getNextStartedService();
        while (!DownloadService.ACTION_ROM_DOWNLOAD.equals(download.getAction())) {
            download = shadowOf(app).getNextStartedService();
        }
        // Robolectric only records startService, so DownloadService is built from the captured
        // intent and started by hand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The label switching to upgrade_immediately marks a finished download. The file check
        // below confirms that the firmware is really on storage.
        waitFor(() -> screen.getString(R.string.upgrade_immediately).contentEquals(action.getText()));
        assertTrue(new File(BaseApplication.getDyqUpdateFilePath()).isFile());
        return action;
    }

    @Test
    public void newFirmwareIsDownloadedUploadedAndInstalled() throws Exception {
        DeviceStandIn device = bindAndConnect();
        // The button returned by download now reads upgrade_immediately, and clicking it starts
        // the upload and install that the device records.
        download().performClick();

        waitFor(() -> "update.bin".equals(device.upgradeFile));
        assertEquals("update.bin", device.upgradeFile);
        // A non-zero length shows that content was written, not just an empty file named
        // update.bin.
        assertTrue(new File(device.root, "update.bin").length() > 0);
    }

    /** A U-disk whose version has a fourth dot part (2.0.0.1) is offered the backend's newer firmware. */
    @Test
    public void uDiskWithAFourPartVersionIsOfferedTheNewerFirmware() throws Exception {
        DeviceStandIn device = DeviceStandIn.start(0);
        // The version is set before binding, so the device reports it on the very first
        // connection.
        device.version = "2.0.0.1";
        bindAndConnect(device);
        RomUpgradeActivity screen = openUpgrade();
        TextView action = (TextView) screen.findViewById(R.id.romUpgrade_tv_upgrade_action);
        assertEquals(screen.getString(R.string.download_immediately), action.getText().toString());
    }

    /** After a reconnect the main screen offers the downloaded firmware, newer than the device's. */
    @Test
    public void mainScreenOffersTheDownloadedFirmwareAfterAReconnect() throws Exception {
        bindAndConnect();
        download();
        // The downloaded firmware stays on storage while the old service is destroyed and a new
        // one is connected.
        service.destroy();
        connect();

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // main.dialog is the main screen's offer. The wait idles the looper so the offer can
        // appear after the new connection.
        waitFor(() -> main.dialog.isShowing());
        assertTrue(main.dialog.isShowing());
    }
}
