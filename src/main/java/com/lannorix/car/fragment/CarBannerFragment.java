/*
 * Shows how many albums are waiting to be added and deleted, as two numbers with circular rings,
 * plus a sync button whose label and enabled state follow the device connection. Between onResume
 * and onPause it registers a content observer on the car data provider's index URI and listens for
 * sync-finish events. Tapping a ring opens the content manager in add or delete mode unless a sync
 * is running, and the sync button opens the sync screen. When both counts are zero and the target
 * fragment is a CarRadioFragment, that fragment is asked to reload its banner.
 */
package com.lannorix.car.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.SyncActivityNew_;
import com.lannorix.car.activity.SyncContentManageActivity;
import com.lannorix.car.event.SyncFinishEvent;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.widget.CircleProgressViewNew;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_car_banner)
public class CarBannerFragment extends BaseCarFragment {
    
    /**
     * Initial connection state taken from the fragment arguments; setConnected overwrites it
     * later.
     */
    @FragmentArg
    boolean isDeviceConnected;
    
    @ViewById
    CircleProgressViewNew addProgress;
    
    @ViewById
    CircleProgressViewNew deleteProgress;
    
    @ViewById
    TextView addCountText;
    
    @ViewById
    TextView deleteCountText;
    
    @ViewById
    Button syncButton;
    
    /**
     * Registered only between onResume and onPause, so changes to the index are not observed while
     * paused.
     */
    private CarBannerContentObserver contentObserver = new CarBannerContentObserver(this);

    @Override
    public void onResume() {
        super.onResume();

        // Puts back the syncing label when the fragment resumes while a sync is running.
        // refreshCounts then reloads both counts.
        if (BaseApplication.instance.syncManager.isSyncing) {
            syncButton.setText("正在同步...");
        }
        refreshCounts();

        getActivity().getContentResolver().registerContentObserver(
                CarDataProvider.INDEX_URI, true, contentObserver);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        EventBus.getDefault().unregister(this);
    }
    
    @Click({R.id.circle1, R.id.circle2, R.id.btnSync})
    public final void onControlClick(View view) {
        switch (view.getId()) {
            case R.id.circle1:
                // Both rings are refused with a toast while a sync runs. Otherwise the add ring
                // opens the manager with false and the delete ring with true.
                if (BaseApplication.instance.syncManager.isSyncing) {
                    Toast.makeText(getActivity(), getResources().getText(R.string.prompt_syncing),
                            Toast.LENGTH_SHORT).show();
                } else {
                    EventReporter.report(getActivity(), pageName, "add", null);
                    Intent intent = SyncContentManageActivity.createIntent(getActivity(), false);
                    startActivity(intent);
                }
                break;
            case R.id.circle2:
                if (BaseApplication.instance.syncManager.isSyncing) {
                    Toast.makeText(getActivity(), getResources().getText(R.string.prompt_syncing),
                            Toast.LENGTH_SHORT).show();
                } else {
                    EventReporter.report(getActivity(), pageName, "delete", null);
                    Intent intent2 = SyncContentManageActivity.createIntent(getActivity(), true);
                    startActivity(intent2);
                }
                break;
            // Unlike the rings, the sync button opens the sync screen without checking isSyncing.
            case R.id.btnSync:
                EventReporter.report(getActivity(), pageName, "synchro", null);
                SyncActivityNew_.createBuilder(this).start();
                break;
        }
    }
    
    /**
     * Restores the normal label that onResume may have replaced with the syncing text.
     */
    public void onEventMainThread(SyncFinishEvent event) {
        syncButton.setText("立即同步");
    }

    /**
     * While syncButton is still null only the flag is stored, and the view binding applies it once
     * the button exists.
     */
    public final void setConnected(boolean isDeviceConnected) {
        this.isDeviceConnected = isDeviceConnected;
        if (syncButton != null) {
            syncButton.setEnabled(isDeviceConnected);
            syncButton.setText(isDeviceConnected ? "立即同步" : "等待连接车听宝");
        }
    }

    public final void refreshCounts() {
        // The first count drives the add ring and the second the delete ring.
        int addCount = BaseApplication.instance.mediaProvider.getAlbumCount(20);
        int deleteCount = BaseApplication.instance.mediaProvider.getAlbumCount(101);
        updateCount(addCount, addCountText, addProgress);
        updateCount(deleteCount, deleteCountText, deleteProgress);
        if (addCount == 0 && deleteCount == 0 && getTargetFragment() != null
                && getTargetFragment() instanceof CarRadioFragment) {
            ((CarRadioFragment) getTargetFragment()).loadCarBanner();
        }
    }

    private static void updateCount(int count, TextView countView, CircleProgressViewNew progressView) {
        countView.setText(String.valueOf(count));
        // The ring is clamped to 0..MAX_COUNT while the text keeps the raw number. A count of 85
        // shows 85 with the ring at 70, and a negative count puts the ring at 0.
        int progress = Math.max(0, Math.min(MAX_COUNT, count));
        // Changes of 10 or more animate from the current value and smaller ones are set directly,
        // so 30 to 45 animates but 30 to 36 does not.
        if (Math.abs(progressView.getProgress() - progress) >= 10) {
            progressView.animateProgress(progressView.getProgress(), progress);
        } else {
            progressView.setProgress(progress);
        }
    }

    private static final int MAX_COUNT = 70;
}
