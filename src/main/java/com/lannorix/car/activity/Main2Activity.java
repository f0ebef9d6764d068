/*
 * Main screen with a sliding menu drawer and a fragment content area; it also connects to a
 * hardware box and handles update prompts. onCreate builds the menu, drawer and first fragment,
 * prepares the sync and ROM-upgrade dialogs and starts update checks. It also starts Wi-Fi Direct
 * discovery when no device is bound, binds the hardware and download services and adds a floating
 * car-radio button. The static helpers take the activity as an argument and work on its
 * package-visible fields. This lets the listener and connection objects built with this activity
 * drive its dialogs and fragments.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.callback.P2pHelper;
import com.lannorix.car.callback.P2pListener;
import com.lannorix.car.callback.SyncStateHolder;
import com.lannorix.car.fragment.MenuFragment;
import com.lannorix.car.fragment.SquareFragment_;
import com.lannorix.car.service.DownloadService;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareEventListener;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DialogUtils;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.UpdateChecker;
import com.lannorix.car.util.UpdateDialogUtils;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.util.AppUtils;
import com.lannorix.lib.providers.downloads.DownloadTaskHolder;
import com.lannorix.lib.util.VersionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class Main2Activity extends BaseActivity {

    /**
     * Holds the most recently created activity, assigned in onCreate.
     */
    private static Main2Activity instance;
    /**
     * Set true in onResume and false in onDestroy, not in onPause, so it stays true while the
     * activity is paused or stopped.
     */
    private static boolean isResumed = false;

    DrawerLayout drawerLayout;
    /**
     * Set false in onCreate and true by checkUpgrade. While it is true, showRetryDialog and
     * showUpdateListDialog still build their dialogs but do not show them.
     */
    boolean isStopped;
    MenuFragment menuFragment;
    /**
     * 连接wifi以及连接状态
     */
    P2pHelper wifiP2pConnector;
    CommonDialog wifiListDialog, retryDialog, connectingDialog;
    CommonDialog listDialog;
    /**
     * Compared with lastVersion in checkUpgrade to decide whether to offer a sync.
     */
    private final String appVersion = "1.5.19";
    public boolean syncEnabled = false;
    public HardWareBinder deviceService = null;
    DownloadTaskHolder downloadManager;
    CommonDialogBuilder syncDialogBuilder;
    private CommonDialogBuilder upgradeDialogBuilder;
    CommonDialog syncDialog, upgradeDialog;

    Fragment playingFragment, downloadFragment, mineFragment, squareFragment;
    Fragment currentFragment;
    private UpdateChecker updateChecker;

    /**
     * Lets checkUpgrade run its checks only once per activity instance.
     */
    boolean firstLaunch = true;
    /**
     * Starts at -1 and is read, together with lastVersion, by checkUpgrade's support, ROM-update
     * and sync checks.
     */
    public int syncStatus = -1;
    private DrawerLayout.DrawerListener drawerListener;
    public String lastVersion = "";
    View shadowLayout, menuContainer, contentLayout;
    private LayoutInflater layoutInflater;

    int backgroundColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        shadowLayout = findViewById(R.id.shadow_layout);
        backgroundColor = getResources().getColor(R.color.background);

        // The order matters: initDrawerLayout looks up contentLayout, which initContentContainer
        // then uses, so swapping the two would fail on a null view.
        initMenuFragment();
        initDrawerLayout();

        layoutInflater = getLayoutInflater();

        initContentContainer();

        initDialogs();

        // UM
        com.umeng.update.c.a(this);
        com.umeng.update.c.a(new MainUpdateListener(this));

        updateChecker = UpdateChecker.getInstance();
        updateChecker.checkUpdate(this, false);
        updateChecker.listener = new ShowFlagListener(this);

        if (BaseApplication.isAutoDownloadEnabled()){
            DownloadService.start();
        }

        isStopped = false;
        // Wi-Fi Direct discovery starts only when no device is bound yet; the helper is created
        // once and then reused.
        if (TextUtils.isEmpty(HardWareHelper.getBoundDevice())) {

            if (wifiP2pConnector == null) {
                wifiP2pConnector = new P2pHelper(getApplicationContext());
            	wifiP2pConnector.listener = wifiListener;
            }
            wifiP2pConnector.start();
        }
        /* 连接盒子的Service */
        bindService(new Intent(this, HardWareService.class), hardWareConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, com.lannorix.lib.providers.downloads.DownloadService.class), downloadConnection, Context.BIND_AUTO_CREATE);
        // 汽车电台
        View floatWindowLayout = getLayoutInflater().inflate(R.layout.float_car_radio_window, null);
        // The floating button sits at the bottom centre, 10 dp above the edge, added on top of the
        // existing layout.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.bottomMargin = DisplayUtils.dpToPx(this, 10.0F);
        addContentView(floatWindowLayout, layout);
        floatWindowLayout.setOnClickListener(new CarRadioClickListener(this));
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Removing here pairs with the add in onResume, so the sync manager notifies this activity
    	// only while it is in the foreground.
    	BaseApplication.instance.syncManager.removeListener(playerListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.instance.syncManager.addListener(playerListener);
        isResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss(syncDialog);
        DialogUtils.dismiss(upgradeDialog);

        // Both bindings made in onCreate are released here. The listeners held by the bound
        // objects are also removed, so those objects no longer refer to this activity.
        unbindService(hardWareConnection);
        if (deviceService != null) {
            deviceService.removeListener(playServiceListener);
        }

        unbindService(downloadConnection);
        if (downloadManager != null) {
            downloadManager.setListener(null);
        }

        isResumed = false;
    }

    private SyncStateHolder playerListener = new PlayerStateListener(this);

    /**
     * Message 1, posted by switchFragment after 200 ms, is handled by DrawerCloseCallback.
     */
    Handler uiHandler = new Handler(new DrawerCloseCallback(this));

    HardWareEventListener playServiceListener = new PlaybackStateListener(this);
    private ServiceConnection hardWareConnection = new HardWareServiceConnection2(this);
    private ServiceConnection downloadConnection = new DownloadServiceConnection2(this);

    private void initContentContainer() {
        // The square fragment is the first content shown and the starting value of
        // currentFragment.
        squareFragment = SquareFragment_.builder().build();
        currentFragment = squareFragment;
        showFragment(squareFragment);
        contentLayout.setBackgroundColor(backgroundColor);
    }

    private void initDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_root);
        menuContainer = findViewById(R.id.layout_main_menu_container);
        contentLayout = findViewById(R.id.layout_main_content_container);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // The 40 dp top margin and 250 dp drawer width are converted to pixels for the current
        // density; at a density of 2.0 they become 80 px and 500 px.
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40,
                dm);

        int max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                250,
                dm);

        DrawerLayout.LayoutParams param = new DrawerLayout.LayoutParams(max, ViewGroup.LayoutParams.MATCH_PARENT);
        param.setMargins(0, margin, 0, 0);
        param.gravity = Gravity.LEFT;
        menuContainer.setLayoutParams(param);
        // A transparent scrim leaves the content undimmed when the drawer opens. The right-hand
        // drawer is locked closed, so only the left menu can open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        drawerListener = new DrawerStateListener(this);
        drawerLayout.setDrawerListener(drawerListener);
    }

    private void initMenuFragment() {
        // Reuses a menu fragment already in the container, as after the activity is recreated, so
        // that a second one is not added. The callback is set on whichever instance ends up in
        // use.
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.layout_main_menu_container);
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_menu_container, menuFragment).commit();
        }
        menuFragment.callback = new FragmentTabSwitcher(this);

    }

    private void initDialogs() {
        // Both dialogs are built once here and reused, and onDestroy dismisses them.
        syncDialogBuilder = new CommonDialogBuilder(this);
        syncDialogBuilder
                .setMessage(R.string.home_connected_is_to_sync)
                .setPositiveButton(R.string.common_confirm, new SyncConfirmListener(this))
                .setNegativeButton(R.string.common_cancel, new Main2DismissDialogListener(this));

        upgradeDialogBuilder = new CommonDialogBuilder(this);
        upgradeDialogBuilder
                .setMessage(R.string.home_upgrade_rom_notice)
                .setPositiveButton(R.string.common_confirm, new RomUpgradeListener(this))
                .setNegativeButton(R.string.common_cancel, new Main2CloseDialogListener(this));
        upgradeDialog = upgradeDialogBuilder.create();
        syncDialog = syncDialogBuilder.create();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu drawer; only when the drawer is closed does it ask for
        // confirmation before exiting.
        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            CommonDialogBuilder exitConfirmBuilder = new CommonDialogBuilder(this);
            exitConfirmBuilder.setTitle(R.string.home_confirm_exit_ask);
            exitConfirmBuilder.setMessage(R.string.home_confirm_exit_message);
            exitConfirmBuilder.setPositiveButton(R.string.common_confirm, new MainExitClickListener(this));
            exitConfirmBuilder.setNegativeButton(R.string.common_cancel, null);
            exitConfirmBuilder.create().show();
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // A fragment not yet in the manager replaces whatever the content container holds.
        if (!fragment.isAdded()) {
            trans.replace(R.id.layout_main_content_container, fragment);
            trans.commit();
        } else {
            trans.show(fragment);
        }

    }

    /**
     * 按抽屉滑动比例缩放并平移内容区域和阴影
     */
    static void scaleContent(Main2Activity activity, float slideOffset) {
        // Traced values: slideOffset 0 gives scale 0.7 and a shift of the full menu width; 0.5
        // gives 0.85 and half the width; 1 gives 1.0 and no shift. Pivots at the left edge and
        // vertical middle keep the left side in place while scaling.
        float scale = 0.7F + 0.3F * slideOffset;
        activity.contentLayout.setPivotX(0.0F);
        activity.contentLayout.setPivotY(activity.contentLayout.getHeight() / 2);
        activity.contentLayout.setScaleX(scale);
        activity.contentLayout.setScaleY(scale);
        activity.contentLayout.setTranslationX(activity.menuContainer.getMeasuredWidth() * (1.0F - slideOffset));
        activity.shadowLayout.setPivotX(0.0F);
        activity.shadowLayout.setPivotY(activity.shadowLayout.getHeight() / 2);
        // The shadow is scaled slightly more than the content (0.06 wider, 0.07 taller) and
        // shifted by 90 percent of the content's shift. At slideOffset 0.5 that gives 0.91, 0.92
        // and 0.45 of the menu width.
        activity.shadowLayout.setScaleX(0.06F + scale);
        activity.shadowLayout.setScaleY(scale + 0.07F);
        activity.shadowLayout.setTranslationX(activity.menuContainer.getMeasuredWidth() * (1.0F - slideOffset) * 0.9F);
    }

    /**
     * 连接选中的WiFi直连设备，并显示连接中的对话框
     */
    static void connectToDevice(Main2Activity activity, WifiP2pDevice device) {
        // Does nothing when no connector exists, which is the case when a device was already bound
        // at onCreate.
        if (activity.wifiP2pConnector != null) {
            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = device.deviceAddress;
            activity.wifiP2pConnector.connect(config);
            if (activity.wifiListDialog != null) {
                activity.wifiListDialog.dismiss();
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(activity);
            builder.contentView = new ProgressBar(activity);
            builder.contentMode = 1;
            builder.title = "正在链接WiFi，请稍候...";
            // Kept in a field so that dismissDialogs can close it.
            activity.connectingDialog = builder.create();
            activity.connectingDialog.show();
        }
    }

    /**
     * 隐藏当前Fragment并显示目标Fragment
     */
    static void switchFragment(Main2Activity activity, Fragment from, Fragment to) {
        // Selecting the current fragment again skips the transaction, but the background reset and
        // the delayed message are still sent.
        if (activity.currentFragment != to) {
            activity.currentFragment = to;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The target is added on first use and only shown afterwards, so each fragment keeps
            // its state while hidden.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.layout_main_content_container, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
        activity.contentLayout.setBackgroundColor(activity.backgroundColor);
        activity.uiHandler.sendEmptyMessageDelayed(1, 200L);
    }

    /**
     * 首次连上盒子后检查绑定状态、ROM升级和同步提示
     */
    static void checkUpgrade(Main2Activity activity) {
        boolean bindingOk = false;
        // This runs on every call, not only the first, and from then on the retry and update-list
        // dialogs stay hidden.
        activity.isStopped = true;
        if (activity.firstLaunch) {
            activity.firstLaunch = false;
            if (HardWareHelper.isUnsupported(activity.syncStatus, activity.lastVersion)) {
                HardWareHelper.handleUnsupported(activity);
            } else {
                if (activity.deviceService != null) {
                    // Binding is checked only when the hardware service is bound. Without it,
                    // bindingOk stays false and the ROM and sync prompts are skipped.
                    int state = HardWareHelper.checkBinding(activity, HardWareBinder.getDeviceId(), HardWareBinder.getDeviceInfo());
                    if (state != HardWareHelper.BIND_OK) {
                        BindingDialogListener bindingListener = new BindingDialogListener(activity);
                        // No binding gets a bind prompt and a conflicting binding gets a rebind
                        // prompt. Both share one listener and go through runOnUiThread, which runs
                        // them at once when already on the UI thread.
                        if (state == HardWareHelper.BIND_NONE) {
                            activity.runOnUiThread(new ShowBindDialogTask(activity, bindingListener));
                        } else if (state == HardWareHelper.BIND_CONFLICT) {
                            activity.runOnUiThread(new ShowRebindDialogTask(activity, bindingListener));
                        }
                    } else {
                        bindingOk = true;
                    }
                }
                if (bindingOk) {
                    // A pending ROM update takes priority: its dialog is shown, and both the sync
                    // prompt and UpdateDialogUtils.reset are skipped.
                    if (HardWareHelper.hasRomUpdate(activity.syncStatus, activity.lastVersion)) {
                        activity.runOnUiThread(new ShowUpgradeDialogTask(activity));
                        return;
                    }
                    // The sync prompt appears when syncStatus is not 0, or when the normalized
                    // lastVersion compares at or above this app's version. With syncStatus 0 and
                    // an older lastVersion, no prompt is shown.
                    if ((activity.syncStatus != 0 || VersionUtils.compare(VersionUtils.normalize(activity.lastVersion),
                            VersionUtils.normalize(activity.appVersion)) >= 0) && !activity.isFinishing()) {
                        activity.runOnUiThread(new ShowSyncDialogTask(activity));
                    }
                }
                UpdateDialogUtils.reset();
            }
        }
    }

    static void showRetryDialog(Main2Activity activity) {
        CommonDialogBuilder builder = new CommonDialogBuilder(activity);
        builder.message = "链接失败，是否重试";
        activity.retryDialog = builder.setPositiveButton(R.string.common_confirm, new RetryConnectListener(activity))
                .setNegativeButton(R.string.common_cancel, null).create();
        // The dialog is stored even when it is not shown, so dismissDialogs can still reach it.
        if (!activity.isStopped) {
            activity.retryDialog.show();
        }
    }

    /**
     * Each dialog field stays null until that dialog is first created, hence the checks.
     */
    static void dismissDialogs(Main2Activity activity) {
        if (activity.wifiListDialog != null) {
            activity.wifiListDialog.dismiss();
        }
        if (activity.listDialog != null) {
            activity.listDialog.dismiss();
        }
        if (activity.connectingDialog != null) {
            activity.connectingDialog.dismiss();
        }
        if (activity.retryDialog != null) {
            activity.retryDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        /* 同步返回消息 */
        if (resultCode == 200) {
            // Result code 200 carries sync counts. A total of 0 means there was nothing to sync;
            // success 5 of total 5 gives the full-success text with 5; success 3 of 5 keeps a
            // supplied msg or falls back to the partial text with 3. If either count is missing
            // (-1), no dialog is shown.
            if (data != null) {
                int success = data.getIntExtra("success", -1);
                int total = data.getIntExtra("total", -1);
                String msg = data.getStringExtra("msg");
                if (success != -1 && total != -1) {
                    if (total == 0) {
                        msg = getString(R.string.sync_success_noneed);
                    } else if (success >= total) {
                        msg = String.format(getString(R.string.sync_success_total), total);
                    } else {
                        if (TextUtils.isEmpty(msg)) {
                            msg = String.format(getString(R.string.sync_success_part), success);
                        }
                    }
                    CommonDialogBuilder builder2 = new CommonDialogBuilder(this);
                    builder2.message = msg;
                    builder2.setPositiveButton(R.string.home_get_it, new Main2CancelDialogListener(this));
                    builder2.create().show();
                }
            }
        }
        // Result code 2002 stores whether binding succeeded, defaulting to false when the extra is
        // absent.
        if (resultCode == 2002) {
            boolean isBindingSuccess = data.getBooleanExtra("isBindingSuccess", false);
            HardWareHelper.saveBindingResult(this, isBindingSuccess);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    static void reportEvent(String event, Context context) {
        // The id list holds, in order, the current date as yyyyMMdd, the time as HHmmss, the
        // device id and the channel. The event name is passed twice.
        List<String> ids = new ArrayList<>();
        ids.add(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "");
        ids.add(new SimpleDateFormat("HHmmss").format(new Date()) + "");
        ids.add(AppUtils.getDeviceId(context));
        ids.add(AppUtils.getChannel(context));
        EventReporter.report(context, event, event, ids);
    }

    public void DrawLayoutToggle(View v) {
        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    static void showUpdateListDialog(Main2Activity activity, List list) {
        // Nothing is shown for a null or empty list, or while the activity is finishing; the
        // dialog is made non-cancelable.
        if (list != null && !list.isEmpty() && !activity.isFinishing()) {
            activity.listDialog = UpdateDialogUtils.createListDialog(activity, list, new UpdateListConfirmListener(activity));
            activity.listDialog.setCancelable(false);
            if (!activity.isStopped) {
                activity.listDialog.show();
            }
        }
    }

    /**
     * 停止各服务并退出应用
     */
    static void exitApp(Main2Activity activity) {
        // Each stop runs inside the try, so an exception is printed and the process still exits in
        // finally.
        try {
            DownloadService.stop();
            com.lannorix.lib.providers.downloads.DownloadService.stop();
            PlayService.stop();
            HardWareService.stop();
            BaseApplication.instance.running = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
            activity.finish();
            reportEvent("closeAPP", activity);
        }
    }

    /**
     * Assigned to the P2P helper in onCreate before the helper starts.
     */
    private P2pListener wifiListener = new WifiListener(this);
}
