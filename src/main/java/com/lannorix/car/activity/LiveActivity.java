/*
 * Shows a list of live radio channels. Once the views are bound, initView takes one of two paths:
 * it shows a no-network panel, or it sets up the list with its adapter, footer and click listener
 * and starts an asynchronous request for the channel list. The adapter and click listener are
 * created with this activity, and the request result goes to LiveChannelCallback, so this class
 * does not fill the list itself.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.request.RequestTask;
import com.lannorix.lib.api2.util.ImageConfig;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_live)
public class LiveActivity extends TitleBarActivity {

    @ViewById
	ListView           listView;
    @ViewById
    ProgressBar        progressBar;
    @ViewById
    FrameLayout        noNetLayout;

    final ImageConfig   defaultCover = new ImageConfig(R.drawable.ic_album_cover_detail);
    final LiveChannelAdapter adapter = new LiveChannelAdapter(this);
    final Activity      activity = this;
    
    @AfterViews
    protected void initView() {
    	
        setTitle("汽车电台");
        // Without a network nothing else is set up: no adapter, listener or request. The screen
        // stays on the no-network panel until initView runs again.
        if (!new NetWorkUtils(this).isNetworkAvailable()) {
            noNetLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            // The progress bar is used as the list's empty view, so it shows until the adapter
            // reports items.
            listView.setEmptyView(progressBar);
            defaultCover.width = AppConstants.imageWidth;
            View footerView = LayoutInflater.from(this).inflate(R.layout.listitem_live, null);
            footerView.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
            footerView.setPadding(DisplayUtils.dpToPx(this, 10.0F), 0, DisplayUtils.dpToPx(this, 10.0F), DisplayUtils.dpToPx(this, 10.0F));
            // The footer is added before setAdapter because ListView on older platform versions
            // throws if a footer is added after an adapter is set.
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new LiveItemClickListener(this));
            // 请求直播频道列表
            LannorixApiRequester requester = ApiClientProvider.getRequester();
            LiveChannelCallback callback = new LiveChannelCallback(this);
            new RequestTask<>(getApplicationContext(), requester.client, LiveChannel.class)
                    .request(requester.buildUrl("/live/list"), null)
                    .setCallback(callback);
        }
    }
}
