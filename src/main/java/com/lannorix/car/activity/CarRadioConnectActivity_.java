/*
 * Binds CarRadioConnectActivity's views. onCreate inflates the layout, and every setContentView
 * override fires onViewChanged, which looks up the pager and then runs setupViews. The class also
 * supplies an intent builder started from a Fragment and routes the back key on very old SDKs.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.widget.ScrollViewPager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarRadioConnectActivity_ extends CarRadioConnectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The listener is registered on the notifier swapped in here, so it is bound to this
        // activity's own notifier. The previous notifier is put back after super.onCreate, so
        // other code keeps using it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored; the override notifies viewChangedNotifier
        // directly, so pager is bound and setupViews runs right after inflation.
        setContentView(R.layout.activity_car_radio_connect);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static CarRadioConnectIntentBuilder createBuilder(Fragment fragment)
    {
        return new CarRadioConnectIntentBuilder(fragment);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only below SDK level 5 is a first, non-repeated back press routed to onBackPressed; the
        // key still goes to super in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // This reruns whenever any content view is set; if the new layout has no R.id.pager, pager
        // becomes null before setupViews runs.
        pager = (ScrollViewPager) hasViews.findViewById(R.id.pager);
        setupViews();
    }

}
