package com.lannorix.car.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.SyncActivityNew_;
import com.lannorix.car.event.SyncProgressEvent;
import com.lannorix.car.service.SyncService;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The sync progress screen: starts the sync engine, follows its progress events, shows the end. */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenTest {

    /** With a bound, connected device the screen starts the sync service and shows each progress step. */
    @Test
    public void progressIsShownUntilTheEnd() {
        AppConfig.getInstance().putString2("hardWareDeviceKey", "LRX2016A0001");
        BaseApplication.instance.ready = true;
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncService.class), service.get().onBind(null));
        ActivityController<SyncActivityNew_> controller = Robolectric.buildActivity(SyncActivityNew_.class).setup();
        SyncActivityNew_ activity = controller.get();
        assertTrue(BaseApplication.instance.dataManager.isSyncing);

        SyncProgressEvent event = new SyncProgressEvent();
        event.title = "第一期";
        event.currentIndex = 3;
        event.totalCount = 10;
        event.type = 1;
        EventBus.getDefault().post(event);
        assertEquals("30%", text(activity, R.id.tvSyncProgress));
        assertEquals("3/10", text(activity, R.id.tvSyncFileCnt));
        assertEquals("正在同步 第一期", text(activity, R.id.tvSyncCurFile));
        event.type = 2;
        EventBus.getDefault().post(event);
        assertEquals("正在删除 第一期", text(activity, R.id.tvSyncCurFile));

        activity.onSyncEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("100%", text(activity, R.id.tvSyncProgress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSyncDone).getVisibility());
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        service.destroy();
    }

    /** Without a bound device there is nothing to sync: the screen says so and closes. */
    @Test
    public void unboundDeviceClosesTheScreen() {
        AppConfig.getInstance().putString2("hardWareDeviceKey", "");
        SyncActivityNew_ activity = Robolectric.buildActivity(SyncActivityNew_.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("没有绑定设备，无法同步", ShadowToast.getTextOfLatestToast());
    }

    private static String text(SyncActivityNew_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
