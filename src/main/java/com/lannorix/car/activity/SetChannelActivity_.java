/*
 * Binds the channel screen's wheel view once a layout is set and then runs setupViews, so the
 * parent's view-dependent setup only happens after the view exists. onCreate routes listeners
 * registered during the parent's onCreate to this class's notifier and restores the previous one.
 * It then sets the layout, which triggers onViewChanged through the setContentView overloads.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.widget.WheelView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetChannelActivity_ extends SetChannelActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_channel_set_new);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static SetChannelIntentBuilder createBuilder(Fragment fragment)
    {
        return new SetChannelIntentBuilder(fragment);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Before SDK level 5 the platform does not call onBackPressed itself, so a first,
        // non-repeated back press is forwarded here before the parent sees the key.
        if (SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void onViewChanged(HasViews hasviews)
    {
        wheelView = (WheelView)hasviews.findViewById(R.id.wheelView);
        // setupViews reads wheelView, so it must stay after the lookup. It runs again on every
        // later setContentView call.
        setupViews();
    }

}
