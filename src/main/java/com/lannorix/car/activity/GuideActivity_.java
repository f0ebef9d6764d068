/*
 * Subclass of GuideActivity that reads a list of guide entries from the launch intent and shows
 * them in a paged view with a circle indicator. Before super.onCreate runs, init_ registers the
 * activity for view-change callbacks and loads guideEntries from the extras. Setting the layout
 * afterwards fires onViewChanged, which builds a GuidePagerAdapter over those entries and links
 * the indicator to the pager. setIntent reloads the entries from the new intent.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.adapter.GuidePagerAdapter;
import com.lannorix.car.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideActivity_
    extends GuideActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after guideEntries is loaded, so the pager adapter built in
        // onViewChanged sees the entries from the intent.
        setContentView(R.layout.activity_guide);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadGuideEntries();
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

    public static GuideActivityIntentBuilder create(Context context) {
        return new GuideActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indicator));
        // guideEntries can still be null here if the intent carried no such extra.
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), guideEntries);
        viewPager.setAdapter(pagerAdapter);
        // The indicator follows the pager, so the adapter has to be set on the pager first.
        indicator.setViewPager(viewPager);
    }

    private void loadGuideEntries() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Without extras, or without the guideEntries key, the field keeps its previous value.
            if (extras_.containsKey("guideEntries")) {
                guideEntries = ((List) extras_.getSerializable("guideEntries"));
            }
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field is refreshed; onViewChanged is not re-run, so the pager adapter is not
        // rebuilt.
        loadGuideEntries();
    }

}
