/*
 * Adds the view wiring for the protocol screen. onCreate installs a notifier, registers this
 * activity with it and inflates the layout, and each setContentView then fires onViewChanged. That
 * method binds the agree button and web view, makes the button unclickable and starts a cached
 * request for the protocol text. The request's result goes to a callback built with this activity.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannorix.car.R;
import com.lannorix.car.widget.CustomWebView;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.parser.RawStringParser;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProtocolActivity_
        extends ProtocolActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_protocol);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static ProtocolActivityIntentBuilder createProtocolHelper(Context context) {
        return new ProtocolActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, the first press of Back is routed to onBackPressed by hand; repeats
        // are skipped and the event still reaches the base handler.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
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
        // onViewChanged runs on every setContentView call, so each call rebinds both views and
        // starts a new protocol request.
        agreeButton = (Button) hasViews.findViewById(R.id.btnAgree);
        webView = (CustomWebView) hasViews.findViewById(R.id.webViewProtocol);
        if (agreeButton != null) {
            agreeButton.setOnClickListener(new ProtocolAgreeClickListener(this));
        }
        // The agree button stays disabled until the protocol text is shown
        agreeButton.setClickable(false);
        // The provider is initialised before its requester is fetched, because the requester's
        // client and buildUrl are used next.
        ApiClientProvider.init();
        LannorixApiRequester requester = ApiClientProvider.getApiRequester();
        ProtocolRequestCallback callback = new ProtocolRequestCallback(this);
        // The request is built from the requester's base URL and sent with no parameters.
        // withCache and withFallback are enabled, and the fallback's source is set just below to a
        // path inside the app's assets.
        ApiTask task = new ApiTask(this, requester.client)
                .request(requester.buildUrl("/chezai/protocol"), null).withCache().withFallback();
        task.fallbackAsset = "data/protocol.txt";
        task.parser = new RawStringParser();
        // The fallback path and parser are assigned before execute, which starts the task and
        // hands its result to the callback.
        task.execute(callback);
    }

}
