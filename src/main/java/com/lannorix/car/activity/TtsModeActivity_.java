/*
 * Subclass of TtsModeActivity that fills its @ViewById fields and sets up the screen once a layout
 * is set. onCreate installs this instance's notifier around super.onCreate so that the instance
 * registers itself, then sets the layout. Each setContentView override calls notifyViewChanged,
 * which runs onViewChanged. onViewChanged looks up the views, sets the title, attaches the
 * checked-change listener and shows the mode from HardWareHelper.getTtsMode.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TtsModeActivity_ extends TtsModeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before; restoring it after
        // super.onCreate keeps registration limited to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields stay null until this
        // call triggers onViewChanged.
        setContentView(R.layout.activity_tts_mode);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TtsModeIntentBuilder forFragment(Fragment fragment) {
        return new TtsModeIntentBuilder(fragment);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity.onBackPressed exists from SDK 5, so on older versions a first back key press
        // calls it by hand.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        alwaysModeButton = ((RadioButton) hasViews.findViewById(R.id.rbModeAlways));
        modeGroup = ((RadioGroup) hasViews.findViewById(R.id.rgTtsMode));
        neverModeButton = ((RadioButton) hasViews.findViewById(R.id.rbModeNever));
        smartModeButton = ((RadioButton) hasViews.findViewById(R.id.rbModeSmart));
        setTitle(R.string.tts_mode_title);
        // The listener is attached before updateMode, so checking a button there also reaches the
        // group's listener.
        modeGroup.setOnCheckedChangeListener(new TtsModeCheckedChangeListener(this));
        super.updateMode(HardWareHelper.getTtsMode());
    }
}
