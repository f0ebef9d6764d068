/*
 * Subclass that binds the layout's views into FeedbackActivity. onCreate installs its own
 * view-change notifier and registers itself while the parent's onCreate runs, restores the prior
 * notifier, then sets the layout. Each setContentView overload then fires onViewChanged, which
 * looks up etFeedBack and calls setupViews. It also offers an intent builder and maps the back key
 * to onBackPressed on very old SDKs.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannorix.car.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_
    extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The registration below lands on viewNotifier_ because it stays the current notifier
        // until it is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the notify call in setContentView still reaches this
        // activity through viewNotifier_.
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    public static FeedbackActivityIntentBuilder intentBuilder(Context context) {
        return new FeedbackActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first press of key code 4 (back) calls onBackPressed, and the event is
        // still passed to super.
        if (SdkVersionHelper.getSdkInt()< 5) {
            switch (keyCode) {
                case 4:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        etFeedBack = ((EditText) hasViews.findViewById(R.id.etFeedBack));
        // Runs after each content view change, so setupViews runs again, with a new agent and
        // conversation, if the layout is replaced.
        setupViews();
    }

}
