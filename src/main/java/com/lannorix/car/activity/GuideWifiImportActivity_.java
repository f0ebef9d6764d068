/*
 * Subclass that fills GuideWifiImportActivity's fields. It reads the guideEntries extra and sets
 * the layout. On each view change it binds the pager and indicator, sets the title and attaches a
 * WifiImportPagerAdapter built over the entries. onCreate swaps in its own notifier so the
 * parent's onCreate registers with it, then restores the old one before setContentView triggers
 * onViewChanged. setIntent reloads the extras.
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
import com.lannorix.car.adapter.WifiImportPagerAdapter;
import com.lannorix.car.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideWifiImportActivity_
    extends GuideWifiImportActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras load before super.onCreate and the layout, so guideEntries is already set when
        // onViewChanged builds the adapter.
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the overridden setContentView below.
        setContentView(R.layout.activity_guide_wifi);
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

    public static GuideWifiImportIntentBuilder intentBuilder(Context context) {
        return new GuideWifiImportIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, an unrepeated key code 4 (back) calls onBackPressed, and the key still goes
        // to super afterwards.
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
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indicator));
        setTitle(getString(R.string.guide_wifi_import));
        // A new adapter is built on each content view change, using whatever guideEntries holds at
        // that moment.
        pagerAdapter = new WifiImportPagerAdapter(getSupportFragmentManager(), guideEntries);
        viewPager.setAdapter(pagerAdapter);
        // The indicator is linked only after the pager has its adapter.
        indicator.setViewPager(viewPager);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras or a missing guideEntries key leave the field unchanged, which is null on
        // the first load.
        if (extras_!= null) {
            if (extras_.containsKey("guideEntries")) {
                guideEntries = ((List<com.lannorix.car.bean.GuideEntry> ) extras_.getSerializable("guideEntries"));
            }
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only guideEntries is refreshed here; the pager adapter is not rebuilt.
        loadExtras();
    }

}
