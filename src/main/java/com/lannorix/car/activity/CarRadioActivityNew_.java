/*
 * Wires CarRadioActivityNew for AndroidAnnotations. During onCreate it installs its own
 * view-change notifier, so that init_ registers this activity and reads the banner height. Every
 * setContentView override then fires onViewChanged, which binds the views and builds the list.
 * setContentView is called only after super.onCreate and after the previous notifier has been
 * restored.
 */
package com.lannorix.car.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarRadioActivityNew_
    extends CarRadioActivityNew
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so the swap has
        // to happen before init_; the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_car_radio_manage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        bannerHeight = resources_.getDimension(R.dimen.car_radio_banner_height);
    }

    /**
     * All three overloads fire onViewChanged once the layout is set, so the view fields are bound
     * before later code reads them.
     */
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

    public static CarRadioIntentBuilder forFragment(Fragment supportFragment) {
        return new CarRadioIntentBuilder(supportFragment);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here only on SDK versions below 5, and only for a press that is not a
        // repeat; the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the views and the back click, registers with EventBus, and from KitKat on pads the top
     * by the status bar height. It then places the banner fragment and sets up the list. The
     * header and footer are added before setAdapter because older ListView versions reject them
     * once an adapter is set.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        spaceStatusText = ((TextView) hasViews.findViewById(R.id.tvDeviceSpaceStatus));
        spaceProgress = ((ProgressBar) hasViews.findViewById(R.id.progressBarSpace));
        statusLayout = hasViews.findViewById(R.id.layoutStatus);
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        View view_tvNavBack = hasViews.findViewById(R.id.tvNavBack);
        if (view_tvNavBack!= null) {
            view_tvNavBack.setOnClickListener(new ActivityClickForwarder(this));
        }
        EventBus.getDefault().register(this);
        if (DisplayUtils.isKitKatOrLater()) {
            statusLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutBanner, bannerFragment).commit();
        headerView = new ManageHeaderView(this, this);
        listView.addHeaderView(headerView.getRootView());
        emptyFooter = View.inflate(this, R.layout.car_radio_manage_empty, null);
        listView.addFooterView(emptyFooter);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ListItemClickListener2(this));
    }

}
