/*
 * Concrete subclass of CarBannerSyncingFragment that binds the syncing layout, the progress ring
 * and the done layout once the view is created. It reads no arguments. onCreate only installs its
 * own notifier around the superclass call so that this fragment receives onViewChanged, then
 * restores the previous notifier. findViewById searches the content view held from onCreateView to
 * onDestroyView and returns null outside that span.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.widget.CircleProgressViewNew;
import com.lannorix.car.util.DisplayUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBannerSyncingFragment_ extends CarBannerSyncingFragment
        implements HasViews, OnViewChangedListener {
    
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    
    private View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int resId) {
        return contentView == null ? null : contentView.findViewById(resId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view when there is one, otherwise inflates the syncing layout
        // itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_car_banner_syncing, container, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the reference first makes any later findViewById call return null.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }
    
    public static CarBannerSyncingFragmentBuilder builder() {
        return new CarBannerSyncingFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        doneLayout = hasViews.findViewById(R.id.layoutSyncDone);
        syncProgress = ((CircleProgressViewNew) (hasViews.findViewById(R.id.circleProgress)));
        syncingLayout = hasViews.findViewById(R.id.layoutSyncing);
        // Both layouts get top padding equal to the status bar height on KitKat or later, since
        // either one can be the visible layout.
        if (DisplayUtils.isKitKatOrLater()) {
            syncingLayout.setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
            doneLayout.setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
    }
}
