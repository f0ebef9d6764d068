/*
 * Subclass that fills LaunchActivity's pager and button listeners. onCreate swaps in its own
 * notifier while the parent's onCreate runs, restores the old one and sets the layout. Setting the
 * layout fires onViewChanged through the setContentView overrides. onViewChanged binds the pager,
 * hooks the two buttons to forwarder listeners and gives the pager four launch fragments of three
 * images each.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.fragment.LaunchFragment_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LaunchActivity_
    extends LaunchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The replaced notifier is returned here so it can be put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so onViewChanged runs after the parent's onCreate has finished.
        setContentView(R.layout.activity_launch);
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

    public static LaunchActivityIntentBuilder intentBuilder(Context context) {
        return new LaunchActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDKs below 5, an unrepeated key code 4 (back) calls onBackPressed, and the event then
        // goes to super as well.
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
        {
            View view = hasViews.findViewById(R.id.btnRegister);
            // A layout without this button is skipped instead of failing.
            if (view!= null) {
                view.setOnClickListener(new LaunchClickForwarder(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnLogin);
            if (view!= null) {
                // The login button uses a different forwarder class from the register button.
                view.setOnClickListener(new LaunchTapForwarder(this));
            }
        }
        // Page i uses launch_pic_i1 to launch_pic_i3; for example, page 2 gets launch_pic_21, 22
        // and 23, and page 0 gets 01, 02 and 03.
        final Fragment[] fragments = new Fragment[] {
            LaunchFragment_.builder().firstImage(R.drawable.launch_pic_01).secondImage(R.drawable.launch_pic_02).thirdImage(R.drawable.launch_pic_03).build(),
            LaunchFragment_.builder().firstImage(R.drawable.launch_pic_11).secondImage(R.drawable.launch_pic_12).thirdImage(R.drawable.launch_pic_13).build(),
            LaunchFragment_.builder().firstImage(R.drawable.launch_pic_21).secondImage(R.drawable.launch_pic_22).thirdImage(R.drawable.launch_pic_23).build(),
            LaunchFragment_.builder().firstImage(R.drawable.launch_pic_31).secondImage(R.drawable.launch_pic_32).thirdImage(R.drawable.launch_pic_33).build()
        };
        // The fragments are rebuilt and a new adapter is set each time the content view changes.
        viewPager.setAdapter(new LaunchPagerAdapter(this, getSupportFragmentManager(), fragments));
    }

}
