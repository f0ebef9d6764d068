/*
 * Extends the about screen so that its views and click listeners are bound once a layout is set.
 * onCreate swaps in this instance's OnViewChangedNotifier and registers itself, runs the parent's
 * onCreate, restores the previous notifier, and then sets the layout. Every setContentView
 * overload then calls notifyViewChanged, which reaches onViewChanged. There the fields are looked
 * up, one listener is attached per tappable view, and the layout is adjusted for the status bar.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutUsActivity_ extends AboutUsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This activity is the only listener registered on this notifier, so each notifyViewChanged
     * call lands in onViewChanged here.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener add this activity to this instance's
        // notifier rather than to the one that was current; the old notifier is put back once the
        // parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static AboutUsIntentBuilder builder(Fragment fragment) {
        return new AboutUsIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, back presses are routed to onBackPressed by hand, and only on the first
        // key-down, so a held key does not fire it repeatedly; the event is still passed to the
        // parent either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        ivBrand = hasViews.findViewById(R.id.ivBrand);
        tvQqGroup = ((TextView) hasViews.findViewById(R.id.tvQqGroup));
        tvMailBox = ((TextView) hasViews.findViewById(R.id.tvMailBox));
        tvNavBack = ((TextView) hasViews.findViewById(R.id.tvNavBack));
        {
            // Each lookup is null-checked, so a layout without that id simply gets no listener
            // instead of failing.
            View view = hasViews.findViewById(R.id.tvNavBack);
            if (view != null) {
                view.setOnClickListener(new AboutUsClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutServiceMail);
            if (view != null) {
                view.setOnClickListener(new AboutUsClickForwarder(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutWebsite);
            if (view != null) {
                view.setOnClickListener(new AboutUsClickForwarderAlt(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.layoutQqGroup);
            if (view != null) {
                view.setOnClickListener(new AboutUsViewClickListener(this));
            }
        }
        if (DisplayUtils.isKitKatOrLater()) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            // The cast requires tvNavBack's parent to be a FrameLayout. On KitKat and later, the
            // back label's top margin and the brand image's top padding are both set to the status
            // bar height.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) tvNavBack.getLayoutParams();
            param.topMargin = statusBarHeight;
            tvNavBack.setLayoutParams(param);
            ivBrand.setPadding(0, statusBarHeight, 0, 0);
        }
    }

}
