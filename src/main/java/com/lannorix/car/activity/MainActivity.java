/*
 * Hosts three tab fragments selected by a radio group and reacts to hardware connection events. A
 * static instance and a showing flag let other code reach the live screen and know whether it is
 * in the foreground. switchTab creates each tab fragment once, caches it in tabs under the tag
 * "tab" plus its index, and hides or shows fragments instead of replacing them. The first tab's
 * status is refreshed on resume, on switching to it and on connect or disconnect. On create it
 * builds a ROM upgrade dialog and starts an update check; back with no pushed fragments asks
 * before exitApp stops the services.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.fragment.CarRadioFragment;
import com.lannorix.car.fragment.CarRadioFragment_;
import com.lannorix.car.fragment.DiscoveryFragment_;
import com.lannorix.car.fragment.SettingFragmentBuilder;
import com.lannorix.car.fragment.SettingFragment_;
import com.lannorix.car.service.DownloadService;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DialogUtils;
import com.lannorix.car.util.UpdateChecker;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;

/**
 * 主界面：车听宝、发现、更多三个标签页
 */
public class MainActivity extends BaseSlidingPanelActivity {

    /**
     * Set in onCreate and cleared in onDestroy only by the same activity, so it is null when no
     * main screen exists.
     */
    private static MainActivity instance;
    private static boolean showing = false;

    public boolean updateChecked = false;
    public CommonDialog dialog;
    public String romVersion = "";
    public int syncStatus = -1;
    public String lastVersion = "";
    public RadioButton firstTab, secondTab, thirdTab;

    /**
     * Lazily filled cache indexed like the radio buttons: 0, 1, 2.
     */
    final Fragment[] tabs = new Fragment[3];

    {
        // 主界面不可右滑关闭
        swipeEnabled = false;
    }
    Fragment currentFragment;

    public static void launch(Context context) {
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so the new main
        // screen becomes its only activity and can be started from a non-activity context.
        MainActivity_.intentBuilder(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
    }

    public static void start(Context context) {
        launch(context);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    public static boolean isMainShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rgMainTabs);
        firstTab = (RadioButton) findViewById(R.id.rbCarRadio);
        secondTab = (RadioButton) findViewById(R.id.rbExplore);
        thirdTab = (RadioButton) findViewById(R.id.rbMore);
        tabGroup.setOnCheckedChangeListener(new RadioTabListener(this));
        RadioButton[] buttons = {firstTab, secondTab, thirdTab};
        // The tabindex extra is clamped to 0..2, so 5 selects the third tab and -1 the first.
        buttons[Math.max(0, Math.min(2, getIntent().getIntExtra("tabindex", 0)))].setChecked(true);
        // Falls back to tab 0 when checking the button did not lead to a tab being shown.
        if (currentFragment == null) {
            switchTab(0);
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(R.string.home_upgrade_rom_notice)
                .setPositiveButton(R.string.common_confirm, new MainRomUpgradeListener(this))
                .setNegativeButton(R.string.common_cancel, new MainDismissDialogListener(this));
        dialog = builder.create();

        UpdateChecker updateChecker = UpdateChecker.getInstance();
        updateChecker.listener = new MainFlagListener(this);
        updateChecker.checkUpdate(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
        refreshCarRadioTab();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
    }

    @Override
    protected void onDestroy() {
        DialogUtils.dismiss(dialog);
        // A newer MainActivity started by launch may already have replaced instance before this
        // one is destroyed; clearing only our own reference keeps that one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void switchTab(int index) {
        Fragment to = tabs[index];
        if (to == null) {
            // After a recreation the fragment manager may still hold the fragment under its tag,
            // so it is reused instead of adding a duplicate.
            to = getSupportFragmentManager().findFragmentByTag("tab" + index);
            if (to == null) {
                to = createTab(index);
            }
            tabs[index] = to;
        }
        if (to == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            // With no current fragment, restored tab fragments other than the target are hidden
            // and cached so they do not draw on top of the one shown.
            for (int i = 0; i < tabs.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (restored != null && restored != to) {
                    tabs[i] = restored;
                    transaction.hide(restored);
                }
            }
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.layout_main_content_container, to, "tab" + index);
        }
        transaction.commit();
        currentFragment = to;
        if (index == 0) {
            // commit runs later; executing it now attaches the car radio fragment before
            // updateStatus is called on it.
            getSupportFragmentManager().executePendingTransactions();
            refreshCarRadioTab();
        }
    }

    Fragment createTab(int index) {
        switch (index) {
            case 0:
                return CarRadioFragment_.builder().build();
            case 1:
                return DiscoveryFragment_.builder().build();
            default:
                // Any index other than 0 and 1 builds the settings tab.
                SettingFragmentBuilder builder = SettingFragment_.getRomVersion();
                builder.arg("addPaddingTopToStatusBar", true);
                return builder.buildFragment();
        }
    }

    void refreshCarRadioTab() {
        if (tabs[0] instanceof CarRadioFragment) {
            ((CarRadioFragment) tabs[0]).updateStatus();
        }
    }

    @Override
    public void onHardWareConnect(int connectType, String ip, String MAC, String iname) {
        // connectType is kept as syncStatus, and the ip argument is stored in both lastVersion and
        // romVersion, which isRomUpgradeNeeded then checks.
        syncStatus = connectType;
        lastVersion = ip;
        romVersion = ip;
        refreshCarRadioTab();
        if (HardWareHelper.isRomUpgradeNeeded(syncStatus, lastVersion)) {
            // runOnUiThread lets the dialog be shown even if this callback arrives on another
            // thread.
            runOnUiThread(new ShowMainDialogRunnable(this));
        }
    }

    @Override
    public void onHardWareDisConnect() {
        refreshCarRadioTab();
    }

    public void onBindSuccess() {
        firstTab.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // Pushed fragments are popped by the base class first; only an empty stack leads to the
        // exit prompt.
        if (!fragmentStack.isEmpty()) {
            super.onBackPressed();
            return;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(R.string.home_confirm_exit_ask)
                .setMessage(R.string.home_confirm_exit_message)
                .setPositiveButton(R.string.common_confirm, new ExitAppListener(this))
                .setNegativeButton(R.string.common_cancel, new MainDismissListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2002 && data != null) {
            // Result code 2002 carries the binding outcome; a missing isBindingSuccess flag counts
            // as failure.
            HardWareHelper.showBindResultDialog(this, data.getBooleanExtra("isBindingSuccess", false));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 停止各服务并退出应用
     */
    static void exitApp(MainActivity activity) {
        // All stops share one try, so an exception from one skips the later ones; finally still
        // finishes the activity either way.
        try {
            DownloadService.stopDownload();
            com.lannorix.lib.providers.downloads.DownloadService.stopService();
            PlayService.stopPlayService();
            HardWareService.stopHardWareService();
            BaseApplication.instance.running = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.finish();
        }
    }
}
