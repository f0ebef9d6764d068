/*
 * Hosts a WebView page whose URL, title, feedback option and splash flag come from intent extras,
 * and offers static builders for launching it from a Context or a support Fragment. onCreate reads
 * the extras before super.onCreate and makes this instance's view-change notifier the active one
 * only around that call. Setting the content view then fires onViewChanged, which binds the title
 * bar, progress bar and web view, configures the web view and loads the URL. setIntent re-reads
 * the extras so the fields track the current intent.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;

import com.lannorix.car.widget.CustomTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_ extends WebViewActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903093);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.notifier.notifyViewChanged(this);
  }

  public static WebViewActivityBuilder with(Context context)
  {
    return new WebViewActivityBuilder(context);
  }

  public static WebViewActivityBuilder with(Fragment fragment)
  {
    return new WebViewActivityBuilder(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key handling for SDK levels below 5
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.progressBar = ((ProgressBar)hasViews.findViewById(2131361850));
    this.webView = ((WebView)hasViews.findViewById(2131361941));
    this.contentLayout = hasViews.findViewById(2131361868);
    this.titleBar = ((CustomTitleBar)hasViews.findViewById(2131361838));
    this.titleBar.bindBackAction(this);
    this.titleBar.fitStatusBar();
    this.titleBar.setBackText("返回");
    this.titleBar.setBackClickListener(new WebBackClickListener(this));
    // An empty or missing page name falls back to a fixed default title.
    if (!TextUtils.isEmpty(this.webName))
      setTitle(this.webName);
    else
      setTitle("车听宝");
    // The feedback icon is added only when the enableFeedBack extra was true; the other icon
    // action is always added after it.
    if (this.enableFeedBack)
      this.titleBar.addIconAction(2130837807, new WebFeedbackClickListener(this));
    this.titleBar.addIconAction(2130837786, new WebActionClickListener(this));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setAllowFileAccess(true);
    this.webView.setWebViewClient(new WebPageClient(this, (byte)0));
    // Software layer rendering on API levels above 10
    if (Build.VERSION.SDK_INT > 10)
      this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    this.webView.setWebChromeClient(new WebProgressClient(this));
    // Loading starts after both the page client and the progress client are attached, so both
    // receive this load's callbacks.
    this.webView.loadUrl(this.webUrl);
    String ua = this.webView.getSettings().getUserAgentString();
    // The app tag and version name are appended to the WebView's default agent string, so requests
    // made after this carry the app version.
    this.webView.getSettings().setUserAgentString(ua + " App/acme/vcar/" + com.lannorix.car.BaseApplication.instance.getVersionName());
    ShareSDK.initSDK(this);
  }

  private void readExtras()
  {
    Bundle extras = getIntent().getExtras();
    // Each field changes only when its key is present, so absent keys keep the values already
    // held; a null bundle changes nothing.
    if (extras != null)
    {
      if (extras.containsKey("webUrl"))
        this.webUrl = extras.getString("webUrl");
      if (extras.containsKey("webName"))
        this.webName = extras.getString("webName");
      if (extras.containsKey("bFromSplash"))
        this.bFromSplash = extras.getBoolean("bFromSplash");
      if (extras.containsKey("enableFeedBack"))
        this.enableFeedBack = extras.getBoolean("enableFeedBack");
    }
  }

  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    readExtras();
  }
}
