/*
 * Subclass of FaqActivity that binds its views after the FAQ layout is set. onCreate routes the
 * listener registration made in init_ and super.onCreate to this activity's own notifier, then
 * restores the previous one and sets the layout. Every setContentView overload fires the notifier,
 * which calls onViewChanged. There the expandable list is looked up, the feedback button is wired
 * to onFeedBackClicked, and a FaqListAdapter is attached.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lannorix.car.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaqActivity_
    extends FaqActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate so onViewChanged runs once the listener is registered.
        setContentView(R.layout.activity_faq);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static FaqActivityIntentBuilder create(Context context) {
        return new FaqActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first back press is forwarded to onBackPressed; the key still
        // reaches the superclass.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        expandableListView = ((ExpandableListView) hasViews.findViewById(R.id.expandableListView));
        View view_feed_back = hasViews.findViewById(R.id.btnFeedBack);
        // btnFeedBack is optional; no listener is set if the layout lacks it.
        if (view_feed_back!= null) {
            view_feed_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FaqActivity_.this.onFeedBackClicked();
                }

            }
            );
        }
        // expandableListView is used unchecked, so the layout must contain it; the activity is
        // passed as both constructor arguments.
        expandableListView.setAdapter(new FaqListAdapter(this, this));
    }

}
