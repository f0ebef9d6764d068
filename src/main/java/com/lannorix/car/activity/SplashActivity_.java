/*
 * Binds the splash views once a layout is set and records a launch event with date, time, channel
 * and client info. It uploads pending logs when online and scales the background to the screen
 * height. It then hides the background and mask and posts a runnable to run one second later. The
 * channel name decides whether the logo view is shown. onCreate routes listeners registered during
 * the parent's onCreate to this class's notifier and then sets the layout, so onViewChanged runs.
 */
package com.lannorix.car.activity;

import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorix.analytics.EventLogWriter;
import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.lib.api2.util.AppInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if (SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void onViewChanged(HasViews hasviews)
    {
        logo360View = (ImageView)hasviews.findViewById(R.id.ivLogo360);
        splashBackground = (ImageView)hasviews.findViewById(R.id.ivSplashBg);
        splashMask = hasviews.findViewById(R.id.vSplashMask);
        // Event fields in fixed order: date as yyyyMMdd, time as HHmmss, channel, then client
        // info. Both formatters use the device's default locale.
        ArrayList<String> list = new ArrayList<String>();
        SimpleDateFormat sim = new SimpleDateFormat("yyyyMMdd");
        list.add(sim.format(new Date())+"");
        sim = new SimpleDateFormat("HHmmss");
        list.add(sim.format(new Date())+"");
        list.add(AppInfoUtils.getChannel(this));
        list.add(AppInfoUtils.getClientInfo(this));
        EventReporter.recordEnter(this,"launcherAPP",
                "launcherAPP",list);
        // 友盟统计
        com.umeng.analytics.b.b();
        com.umeng.analytics.b.c(this);
        com.umeng.analytics.b.a();
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        // Pending logs are uploaded only when a network is available.
        if(netWorkUtils.isNetworkAvailable()){
            EventLogWriter.getInstance(getApplicationContext()).uploadPendingLogs();
        }
        Display display = getWindowManager().getDefaultDisplay();
        int screenHeight;
        // Display.getSize exists from SDK 13 on; older versions fall back to getHeight.
        if(Build.VERSION.SDK_INT > 12)
        {
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        } else
        {
            screenHeight = display.getHeight();
        }
        // For example, a 1920-pixel-high screen with 480 converting to 1440 gives 1920 / 1440 =
        // 1.333. scrollBackground relies on this value.
        scale = (float)screenHeight / DisplayUtils.dpToPx(this, 480F);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        splashBackground.setImageMatrix(matrix);
        // Background and mask stay hidden until the runnable posted below runs after 1000 ms.
        splashBackground.setVisibility(View.GONE);
        splashMask.setVisibility(View.GONE);
        splashMask.postDelayed(new SplashStartRunnable(this), 1000);
        channelName = AppInfoUtils.getChannel(this);
        // isEmpty guards against a null channel before endsWith; only a name ending in "360" shows
        // the logo view.
        if(!TextUtils.isEmpty(channelName) && channelName.endsWith("360"))
        {
            logo360View.setVisibility(View.VISIBLE);
            return;
        } else
        {
            logo360View.setVisibility(View.GONE);
            return;
        }
    }

}
