/*
 * Banner fragment, with views bound by annotations, that shows two counts with circular progress
 * rings plus add, delete and sync buttons. The count ring uses the size of the track store, and
 * the pending ring uses the content manager's track count for 101; both are refreshed in onResume.
 * Two content observers, created in the constructor, are registered on the track and album URIs in
 * onResume and unregistered in onPause, so they listen only while the fragment is resumed. The
 * sync button's enabled state and text follow isDeviceConnected, applied once after views are
 * bound and again on each resume.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventTracker;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.activity.CarRadioActivityNew;
import com.lannorix.car.activity.SyncActivityNew_;
import com.lannorix.car.activity.SyncContentManageActivity;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.widget.CircleProgressViewNew;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(2130903126)
public class CarBannerCountFragment extends BaseCarBannerFragment
{

    @ViewById
    TextView countTextView;
    /**
     * Registered as a content observer on the track URI despite its type name. It is created once
     * in the constructor so the same instance is unregistered in onPause.
     */
    private TitleBarClickListener trackObserver;

    @ViewById
    CircleProgressViewNew countProgressView;
    @ViewById
    Button syncButton;

    @ViewById
    CircleProgressViewNew pendingProgressView;
    /**
     * Same pattern as trackObserver, for the album URI.
     */
    private DoneClickListener albumObserver;

    @ViewById
    TextView pendingTextView;
    
    @AfterViews
    public final void refreshButton()
    {
        // Runs after views are bound; the subclass calls it at the end of onViewChanged.
        setSyncEnabled(isDeviceConnected());
    }

    @Click({2131362166, 2131362169, 2131362172})
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case 2131362166:
            // Add and delete are refused with a short toast while the sync manager reports
            // syncing; the sync case has no such check.
            if(BaseApplication.instance.syncManager.syncing)
            {
                Toast toast3 = Toast.makeText(getActivity(), getResources().getText(2131034451), 0);
                toast3.show();
                return;
            }
            EventTracker.onEvent(getActivity(), "CarBannerFragment", "add", null);
            // The add case passes false and the delete case true to createIntent; otherwise the
            // two cases differ only in the tracked event name.
            startActivity(SyncContentManageActivity.createIntent(getActivity(), false));
            return;
        case 2131362169:
            if(BaseApplication.instance.syncManager.syncing)
            {
                Toast toast2 = Toast.makeText(getActivity(), getResources().getText(2131034451), 0);
                toast2.show();
                return;
            }
            EventTracker.onEvent(getActivity(), "CarBannerFragment", "delete", null);
            startActivity(SyncContentManageActivity.createIntent(getActivity(), true));
            return;
        case 2131362172:
            EventTracker.onEvent(getActivity(), "CarBannerFragment", "synchro", null);
            SyncActivityNew_.intent(this).start();
            // The sync activity is started first, and the host activity is finished only when it
            // is a CarRadioActivityNew.
            if(getActivity() instanceof CarRadioActivityNew)
                getActivity().finish();
            return;
        default:
            return;
        }
    }

    public void onResume()
    {
        super.onResume();
        // syncButton is null until views are bound, so button state and counts are refreshed only
        // then; the observers are registered either way.
        if(syncButton != null)
        {
            setSyncEnabled(isDeviceConnected());
            refreshCounts();
        }
        android.content.ContentResolver contentresolver = getActivity().getContentResolver();
        android.net.Uri uri = CarDataProvider.TRACK_CONTENT_URI;
        boolean flag = true;
        TitleBarClickListener titlebarclicklistener = trackObserver;
        contentresolver.registerContentObserver(uri, flag, titlebarclicklistener);
        android.content.ContentResolver contentresolver1 = getActivity().getContentResolver();
        android.net.Uri uri1 = CarDataProvider.ALBUM_CONTENT_URI;
        boolean flag1 = true;
        DoneClickListener doneclicklistener = albumObserver;
        contentresolver1.registerContentObserver(uri1, flag1, doneclicklistener);
    }

    public void onPause()
    {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(trackObserver);
        getActivity().getContentResolver().unregisterContentObserver(albumObserver);
    }

    public final void setSyncEnabled(boolean flag)
    {
        // Does nothing before views are bound. The button text is picked from two fixed strings by
        // the same flag that enables the button.
        if (syncButton != null) {
            syncButton.setEnabled(flag);
            Button button = syncButton;
            String s = flag ? "\u7acb\u5373\u540c\u6b65" : "\u7b49\u5f85\u8fde\u63a5\u8f66\u542c\u5b9d";
            button.setText(s);
        }
    }

    public final void refreshCounts()
    {
        int l = BaseApplication.instance.contentManager.trackStore.getTracks().size();
        int i1 = BaseApplication.instance.contentManager.getTrackCount(101);
        setCountProgress(l, countTextView, countProgressView);
        setCountProgress(i1, pendingTextView, pendingProgressView);
    }

    private static void setCountProgress(int i, TextView textview1, CircleProgressViewNew circleprogressview)
    {
        String s = String.valueOf(i);
        textview1.setText(s);
        // The text shows the raw count, but the ring value is held to 0 to 70: a count of 85 shows
        // 85 with progress 70, and -3 gives progress 0.
        int k = Math.min(70, i);
        int l = Math.max(0, k);
        int i1 = circleprogressview.getProgress();
        // Example: moving from progress 65 to 70 is a gap of 5, so the value is set directly;
        // moving from 0 to 30 is a gap of 30, so it animates.
        int j1 = i1 - l;
        int k1 = Math.abs(j1);
        short word0 = 10;
        // Animate only larger jumps; small changes are set directly
        if(k1 >= word0)
            circleprogressview.animateProgress(circleprogressview.getProgress(), l);
        else
            circleprogressview.setProgress(l);
    }

    public CarBannerCountFragment()
    {
        trackObserver = new TitleBarClickListener(this);
        albumObserver = new DoneClickListener(this);
    }
}
