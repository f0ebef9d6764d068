/*
 * Runs the newer sync screen. Once its views are ready, it checks that a device is bound and
 * connected. Unless a sync is already running, it starts one through the application's sync
 * manager. It also tells the hardware over mHareWareBinder that syncing is under way. Progress
 * arrives as SyncProgressEvent over EventBus while the activity is started and is shown as a
 * percentage, a file counter and the current title. The interrupt, cancel and end callbacks all
 * lead to the same completion display.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.event.SyncProgressEvent;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.widget.CircleProgressViewNew;
import com.lannorix.car.widget.CommonDialogBuilder;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sync_new)
public class SyncActivityNew extends BaseSwipeBackActivity {

    @ViewById(R.id.layoutSyncing)
    View syncingLayout;
    @ViewById(R.id.circleProgress)
    CircleProgressViewNew circleProgressView;
    @ViewById(R.id.tvSyncProgress)
    TextView percentText;
    @ViewById(R.id.tvSyncFileCnt)
    TextView fileCountText;
    @ViewById(R.id.tvSyncCurFile)
    TextView currentFileText;
    @ViewById(R.id.layoutSyncDone)
    View doneLayout;

    /**
     * Runs once the views are bound, which happens inside onCreate and so before onStart registers
     * with EventBus. The replay of syncEvent at the end fills the screen without waiting for the
     * next event.
     */
    @AfterViews
    public final void startSync() {
        // Either failed check shows a toast and closes the screen at once, and no sync or command
        // is sent.
        if (!HardWareHelper.hasDeviceKey()) {
            Toast.makeText(this, "没有绑定设备，无法同步", Toast.LENGTH_SHORT).show();
            finish();
        } else if (!BaseApplication.isReady()) {
            Toast.makeText(this, "没有连接设备，无法同步", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Downloads are paused only when this screen starts a new sync. Joining a sync already
            // running just re-sends the syncing command to a connected device.
            if (!BaseApplication.instance.syncManager.isSyncing) {
                if (mDownloadBinder != null) {
                    mDownloadBinder.service.pauseAll();
                }
                BaseApplication.instance.syncManager.startSync();
                if (mHareWareBinder != null && HardWareService.isConnected(mHareWareBinder.service)) {
                    mHareWareBinder.sendCommand(new SyncCommand("syncing", ""), null);
                    String[] syncSource = {"syncing", getClass().getSimpleName()};//记录开始同步的来源
                }
            } else {
                if (mHareWareBinder != null && HardWareService.isConnected(mHareWareBinder.service)) {
                    mHareWareBinder.sendCommand(new SyncCommand("syncing", ""), null);
                    String[] syncSource = {"syncing", getClass().getSimpleName()};//记录开始同步的来源
                }
            }
            SyncProgressEvent event = BaseApplication.instance.syncManager.syncEvent;
            // A null event leaves the progress views with their layout values.
            if (event != null) {
                onEventMainThread(event);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so progress events reach onEventMainThread only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Click({R.id.tvSyncAtBackground, R.id.btnCancel, R.id.btnConfirm})
    public void onClick(View view) {
        // tvSyncAtBackground reports its event and then falls through to default, so it and
        // btnConfirm both just call finish. Only btnCancel opens the confirmation dialog.
        switch (view.getId()) {
            case R.id.btnCancel:
                EventReporter.onEvent(this, TAG, "cancelSynchro", null);
                CommonDialogBuilder builder = new CommonDialogBuilder(this);
                builder.title = "取消同步";
                builder.message = "节目尚未完全同步到车听宝，确定取消同步吗？";
                builder.setNegativeButton("取消", new SyncNewDismissClickListener(this))
                        .setPositiveButton("确定", new SyncNewConfirmClickListener(this))
                        .create().show();
                break;
            case R.id.tvSyncAtBackground:
                EventReporter.onEvent(this, TAG, "backSynchro", null);
            default:
                finish();
                break;
        }
    }

    @Override
    public void onSyncInterrupt() {
        showCompletion();
    }

    @Override
    public void onSyncCancel() {
        Toast.makeText(this, "同步已取消", Toast.LENGTH_SHORT).show();
        showCompletion();
    }

    @Override
    public void onSyncEnd() {
        showCompletion();
    }

    public void onEventMainThread(SyncProgressEvent event) {
        // Example: currentIndex 5 of totalCount 20 gives 25%. The value is capped at 99, so 20 of
        // 20 shows 99% until showCompletion sets 100. With totalCount 0 the float division gives
        // Infinity, clamped to 99, or NaN for 0/0, which the cast turns into 0.
        int percent = Math.max(0, Math.min((int) (100f * event.currentIndex / event.totalCount), 99));
        percentText.setText(percent + "%");
        updateProgress(percent);
        fileCountText.setText(event.currentIndex + "/" + event.totalCount);
        String fileName;
        // Type 2 selects the deleting label, and every other type is shown with the syncing label.
        if (event.type == 2) {
            fileName = "正在删除 ";
        } else {
            fileName = "正在同步 ";
        }
        fileName += event.title;
        currentFileText.setText(fileName);
    }


    private void updateProgress(int percent) {
        // Small steps jump straight to the value and larger ones animate from the current value.
        // For example, 20 to 25 is set directly, while 20 to 100 is animated.
        if (Math.abs(circleProgressView.getProgress() - percent) < 8) {
            circleProgressView.setProgress(percent);
        } else {
            circleProgressView.animateProgress(circleProgressView.getProgress(), percent);
        }
    }

    private void showCompletion() {
        // Skipped once the activity's lifecycle has ended, so no views are touched after that.
        if (!isLifeCycleEnded()) {
            percentText.setText("100%");
            updateProgress(100);
            // Keeps the 100% display on screen for 1200 ms before SyncNewShowRunnable runs.
            syncingLayout.postDelayed(new SyncNewShowRunnable(this), 1200);
        }
    }


}
