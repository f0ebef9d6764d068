/*
 * Subclass of SyncActivityNew that fills its annotated view fields and attaches its click
 * listeners in code. onCreate installs its own OnViewChangedNotifier while the superclass's
 * onCreate runs, then sets the layout. Each setContentView override fires that notifier, and the
 * notifier calls onViewChanged. onViewChanged looks up every field, attaches the three listeners
 * and ends with startSync, so syncing begins only after all view fields are set. createBuilder
 * returns a SyncNewIntentBuilder from either a Context or a Fragment.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.CircleProgressViewNew;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SyncActivityNew_
        extends SyncActivityNew
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this instance's notifier current only while super.onCreate runs, so the
        // listener registration lands on it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. The override below then notifies
        // onViewChangedNotifier_, which leads to onViewChanged and so to startSync.
        setContentView(R.layout.activity_sync_new);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SyncNewIntentBuilder createBuilder(Context context) {
        return new SyncNewIntentBuilder(context);
    }

    public static SyncNewIntentBuilder createBuilder(Fragment fragment) {
        return new SyncNewIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only on SDK levels below 5 is the first back key-down turned into onBackPressed. The
        // event is passed on to super in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All field lookups come before the listeners and startSync, so startSync sees every view
        // field set.
        doneLayout = hasViews.findViewById(R.id.layoutSyncDone);
        circleProgressView = ((CircleProgressViewNew) hasViews.findViewById(R.id.circleProgress));
        currentFileText = ((TextView) hasViews.findViewById(R.id.tvSyncCurFile));
        syncingLayout = hasViews.findViewById(R.id.layoutSyncing);
        fileCountText = ((TextView) hasViews.findViewById(R.id.tvSyncFileCnt));
        percentText = ((TextView) hasViews.findViewById(R.id.tvSyncProgress));
        {
            View view = hasViews.findViewById(R.id.tvSyncAtBackground);
            // A click target missing from the layout is skipped rather than failing on null.
            if (view != null) {
                view.setOnClickListener(new SyncNewClickListenerOne(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCancel);
            if (view != null) {
                view.setOnClickListener(new SyncNewClickListenerTwo(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnConfirm);
            if (view != null) {
                view.setOnClickListener(new SyncNewClickListenerThree(this));
            }
        }
        startSync();
    }

}
