/*
 * Subclass that binds LiveActivity's view fields and then runs its initView. During onCreate it
 * installs its own view-change notifier around super.onCreate and registers itself as the
 * listener. It then restores the previous notifier and sets the layout. Every setContentView
 * override then notifies, which calls onViewChanged to look up the three views by id and call
 * initView.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lannorix.car.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveActivity_
    extends LiveActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap sends the registration below to this activity's notifier, and restoring it
        // afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_live);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because each content change notifies, initView runs again whenever the content view is
        // replaced, not only once.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static LiveActivityIntentBuilder intentBuilder(Context context) {
        return new LiveActivityIntentBuilder(context);
    }

    public static LiveActivityIntentBuilder intentBuilder(Fragment fragment) {
        return new LiveActivityIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 is a first, non-repeated back press routed to onBackPressed by hand;
        // the event still passes to super either way.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        noNetLayout = (FrameLayout) hasViews.findViewById(R.id.noNetLayout);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.progressBar);
        initView();
    }

}
