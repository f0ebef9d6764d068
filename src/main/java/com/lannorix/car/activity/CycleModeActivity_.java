/*
 * Subclass that binds the annotated views. onCreate swaps in its own notifier around
 * super.onCreate, then sets the layout, and each setContentView variant fires that notifier.
 * onViewChanged then looks up the five views, sets the title, colours part of the description,
 * attaches the radio group listener and applies the stored cycle mode. with(Fragment) returns a
 * builder for starting this activity from a fragment.
 */
package com.lannorix.car.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CycleModeActivity_ extends CycleModeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, listeners register with this activity's notifier. The
        // previous notifier is restored afterwards so other instances are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged.
        setContentView(R.layout.activity_cycle_mode);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static CycleModeActivityBuilder with(Fragment fragment) {
        return new CycleModeActivityBuilder(fragment);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Devices below API 5 do not call onBackPressed themselves, so the first back key press is
        // routed to it there.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        sortModeButton = (RadioButton) hasViews.findViewById(R.id.rbModeSort);
        loopModeButton = (RadioButton) hasViews.findViewById(R.id.rbModeLoop);
        randomModeButton = (RadioButton) hasViews.findViewById(R.id.rbModeRadom);
        descriptionText = (TextView) hasViews.findViewById(R.id.tvCycleDescription);
        modeGroup = (RadioGroup) hasViews.findViewById(R.id.rgCycleMode);

        setTitle(R.string.cycle_mode_title);

        // Characters 7 to 9 of the description are shown in red
        SpannableStringBuilder highlightText = new SpannableStringBuilder(descriptionText.getText().toString());
        // The span covers indexes 7 and 8, because the end index is exclusive. setSpan throws if
        // the description is shorter than 9 characters.
        highlightText.setSpan(new ForegroundColorSpan(Color.RED), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionText.setText(highlightText);

        modeGroup.setOnCheckedChangeListener(new CycleModeCheckedListener(this));

        // Applies the mode stored by HardWareHelper before any reply from the device arrives.
        super.setMode(HardWareHelper.getCycleMode());
    }
}
