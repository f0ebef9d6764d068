/*
 * Exercises the sync progress screen three ways. In the first, SyncService is bound by hand and
 * progress events are posted straight onto EventBus. In the second, there is no device key and the
 * screen gives up at once. In the third, a DeviceStandIn device is bound through HardWareService
 * and a folder is imported into the local DB, end to end. Service binders are registered with the
 * shadow application so the screen's bindService calls receive them.
 */
package com.lannorix.car.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lannorix.car.sync.SyncTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.SyncActivityNew_;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.event.SyncProgressEvent;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.scan.AlbumImporter;
import com.lannorix.car.scan.ResultFile;
import com.lannorix.car.scan.ResultFolder;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.SyncService;
import com.lannorix.lib.api2.util.DeviceInfoUtil;
import com.lannorix.stub.device.DeviceStandIn;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sync progress screen: starts the sync engine, follows its progress events, shows the end. */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenTest {

    /** With a bound, connected device the screen starts the sync service and shows each progress step. */
    @Test
    public void progressIsShownUntilTheEnd() {
        // A device key stands for the bound device this test needs; the application is flagged
        // ready before the screen is built.
        AppConfig.getInstance().putString("hardWareDeviceKey", "LRX2016A0001");
        BaseApplication.instance.ready = true;
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        // Registers the created service's binder, so the screen's bindService call for SyncService
        // is answered with it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncService.class), service.get().onBind(null));
        // setup runs create, start and resume, during which the screen starts the sync, as the
        // next assertion checks.
        ActivityController<SyncActivityNew_> controller = Robolectric.buildActivity(SyncActivityNew_.class).setup();
        SyncActivityNew_ activity = controller.get();
        assertTrue(BaseApplication.instance.syncManager.isSyncing);

        SyncProgressEvent event = new SyncProgressEvent();
        event.title = "第一期";
        event.currentIndex = 3;
        // 3 of 10 gives the 30% and the 3/10 shown below.
        event.totalCount = 10;
        // Type 1 is shown as 正在同步 and type 2 as 正在删除, as the assertions read them.
        event.type = 1;
        EventBus.getDefault().post(event);
        // Checked right after post without idling the looper, so the screen's handler has to run
        // on the posting thread.
        assertEquals("30%", text(activity, R.id.tvSyncProgress));
        assertEquals("3/10", text(activity, R.id.tvSyncFileCnt));
        assertEquals("正在同步 第一期", text(activity, R.id.tvSyncCurFile));
        event.type = 2;
        EventBus.getDefault().post(event);
        assertEquals("正在删除 第一期", text(activity, R.id.tvSyncCurFile));

        activity.onSyncEnd();
        // Two seconds of looper time let any delayed end-of-sync updates run before the final
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("100%", text(activity, R.id.tvSyncProgress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSyncDone).getVisibility());
        // The confirm button of the done panel closes the screen.
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(activity.isFinishing());
        // The screen is torn down before the service it was bound to.
        controller.pause().stop().destroy();
        service.destroy();
    }

    /** Without a bound device there is nothing to sync: the screen says so and closes. */
    @Test
    public void unboundDeviceClosesTheScreen() {
        AppConfig.getInstance().putString("hardWareDeviceKey", "");
        SyncActivityNew_ activity = Robolectric.buildActivity(SyncActivityNew_.class).setup().get();
        // setup alone is enough for the screen to finish and show the toast.
        assertTrue(activity.isFinishing());
        assertEquals("没有绑定设备，无法同步", ShadowToast.getTextOfLatestToast());
    }

    /** Started from the car radio tab, the sync puts an imported folder's file and its album_info.xml on the device. */
    @Test
    public void importedFolderReachesTheDevice() throws Exception {
        // External storage must be mounted for the folder below to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers CarDataProvider under its authority, so content calls to it resolve in this
        // test.
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        folder.mkdirs();
        // 120 * 1024 = 122880 zero bytes; the same length is awaited on the device.
        Files.write(new File(folder, "road.mp3").toPath(), new byte[120 * 1024]);
        ResultFolder imported = new ResultFolder(folder);
        imported.setAlbumName("Music");
        imported.setSource(Constants.TrackSource.LOCAL);
        ResultFile file = new ResultFile(new File(folder, "road.mp3"));
        file.setSource(Constants.TrackSource.LOCAL);
        // Flagged to add, so the import takes this file into the album.
        file.setToAdd(true);
        imported.addResultFile(file);
        // Creates the local album and track from the folder, which the sync then sends.
        AlbumImporter.createAlbumFromFolder(imported);

        DeviceStandIn device = DeviceStandIn.start(1);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppConfig.getInstance().setDeviceAddress(device.address());
            // The device's bound mobile key is set to this phone's key and saved as the bound
            // device, so both sides agree on the pairing.
            device.boundMobileKey = DeviceInfoUtil.getMobileKey(app);
            HardWareHelper.saveHardWareDevice(1, device.deviceKey, device.boundMobileKey);
            // The HardWareService binder, like the SyncService binder below, is registered for
            // intents naming its service, so the app's bindService calls get these instances.
            HardWareBinder link = (HardWareBinder) Robolectric.buildService(HardWareService.class).create().get().onBind(new Intent());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, HardWareService.class),
                    new ComponentName(app, HardWareService.class), link);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SyncService.class),
                    new ComponentName(app, SyncService.class), Robolectric.buildService(SyncService.class).create().get().onBind(null));
            // The sync is started only after the device link is up.
            await("the device link", () -> HardWareService.isConnected(link.service));

            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
            // The tab's sync button is polled for because it may not be in the view tree right
            // after setup.
            await("the sync button of the car radio tab", () -> main.findViewById(R.id.btnSync) != null);
            main.findViewById(R.id.btnSync).performClick();
            // The sync screen is built from the intent that main started, the same path a user tap
            // takes.
            Robolectric.buildActivity(SyncActivityNew_.class, shadowOf(main).getNextStartedActivity()).setup();
            File onDevice = new File(device.root, "Music/road.mp3");
            // Polling the length waits for the whole file, not just for its creation.
            await("the track on the device", () -> onDevice.length() == 120 * 1024);
            // The album info file is written next to the track and must name it by its file name
            // without the extension.
            String info = new String(Files.readAllBytes(new File(device.root, "Music/album_info.xml").toPath()), "UTF-8");
            assertTrue(info.contains("<title>road</title>"));
        } finally {
            // Stopped in finally, so a failed wait does not leave the device running for later
            // tests.
            DeviceStandIn.stop();
        }
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(SyncActivityNew_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
