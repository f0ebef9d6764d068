/*
 * Wires CarRadioFragment's views. onCreate registers this fragment with a private
 * OnViewChangedNotifier; onCreateView keeps the root; onViewCreated fires the notifier; and
 * onViewChanged then fills the view fields and gives each of the six tiles its own click listener.
 * findViewById searches only the kept root, so lookups before onCreateView or after onDestroyView
 * return null.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.ParallaxViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarRadioFragment_ extends CarRadioFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * A per-instance notifier that collects this fragment's registration during onCreate and fires
     * on each view creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in as the static current one only for the duration of
        // super.onCreate, so registrations made there reach this instance, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns a new CarRadioFragmentBuilder for creating instances.
     */
    public static CarRadioFragmentBuilder builder() {
        return new CarRadioFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Runs after onViewCreated; a field is set to null if the layout lacks its id.
        hardwareStatusView = hasViews.findViewById(R.id.hardwareStatusView);
        statusText = ((TextView) hasViews.findViewById(R.id.statusText));
        bannerPager = ((ParallaxViewPager) hasViews.findViewById(R.id.bannerPager));
        {
            // Each tile gets its own listener class, and a missing view is skipped rather than
            // causing a failure.
            View view = hasViews.findViewById(R.id.layoutManage);
            if (view != null) {
                view.setOnClickListener(new CarRadioClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutLive);
            if (view != null) {
                view.setOnClickListener(new CarRadioClickListener2(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutRemote);
            if (view != null) {
                view.setOnClickListener(new CarRadioClickListener3(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutImport);
            if (view != null) {
                view.setOnClickListener(new CarRadioClickListener4(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutScan);
            if (view != null) {
                view.setOnClickListener(new CarRadioClickListener5(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutSetting);
            if (view != null) {
                view.setOnClickListener(new CarRadioClickListener6(this));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Dropping the root makes findViewById return null while no view exists.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final View findViewById(int id) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view from the superclass; only if that is null is fragment_car_radio inflated,
        // without attaching it to container.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_car_radio, container, false);
        }
        return contentView;
    }
}
