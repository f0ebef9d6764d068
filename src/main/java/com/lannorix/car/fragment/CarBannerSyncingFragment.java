/*
 * Banner page shown during a sync. While resumed, a circular ring follows SyncProgressEvent
 * updates, and a SyncFinishEvent fills it to 100 and posts a task after 1200 ms. showSyncDone
 * swaps the syncing layout for the done layout and posts a parent refresh task one second later.
 * onResume replays the sync manager's last progress event so that the ring is current before new
 * events arrive.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.event.SyncFinishEvent;
import com.lannorix.car.event.SyncProgressEvent;
import com.lannorix.car.widget.CircleProgressViewNew;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_car_banner_syncing)
public class CarBannerSyncingFragment extends BaseCarFragment {
    
    @ViewById
    View syncingLayout;
    
    @ViewById
    CircleProgressViewNew syncProgress;
    
    @ViewById
    View doneLayout;

    // swaps the syncing layout for the done layout and schedules the follow-up task
    static void showSyncDone(CarBannerSyncingFragment fragment) {
        fragment.syncingLayout.setVisibility(View.GONE);
        fragment.doneLayout.setVisibility(View.VISIBLE);
        fragment.doneLayout.postDelayed(new CarBannerSyncingParentRefreshTask(fragment), 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        SyncProgressEvent progressEvent = BaseApplication.instance.syncManager.syncEvent;
        // Replays only when an event exists and the ring is already bound.
        if (progressEvent != null) {
            if (syncProgress != null) {
                onEventMainThread(progressEvent);
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    
    public void onEventMainThread(SyncProgressEvent event) {
        // cap progress at 99% until the sync has finished
        int progress = Math.max(0, Math.min((int) (100f * event.currentIndex / event.totalCount), 99));
        // For 37 of 50 items the float product gives 74, while 50 of 50 is shown as 99 until the
        // finish event sets 100.
        updateProgress(progress);
    }
    
    public void onEventMainThread(SyncFinishEvent event) {
        updateProgress(100);
        syncingLayout.postDelayed(new CarBannerSyncingUpdateTask(this), 1200);
    }

    private void updateProgress(int progress) {
        // Differences of 8 or more animate and smaller ones jump, so 74 to 99 animates but 95 to
        // 99 is set directly.
        if (Math.abs(syncProgress.getProgress() - progress) >= 8) {
            syncProgress.animateProgress(syncProgress.getProgress(), progress);
        } else {
            syncProgress.setProgress(progress);
        }
    }
}
