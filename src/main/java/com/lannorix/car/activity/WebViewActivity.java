/*
 * Web page screen whose fields hold its views and the launch extras (address, title and flags),
 * which WebViewActivity_ fills in. launch maps a NameValuePair2 onto those extras, and back
 * presses go through the WebView history first.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lannorix.car.widget.CustomTitleBar;

/**
 * 网页：标题栏、进度条和WebView，界面由 WebViewActivity_ 设置
 */
public class WebViewActivity extends BaseSwipeBackActivity {

    ProgressBar progressBar;
    WebView webView;
    View contentLayout;
    CustomTitleBar titleBar;
    /**
     * Launch address, also used by WebActionClickListener when the WebView has no current URL.
     */
    String webUrl;
    String webName;
    boolean bFromSplash;
    boolean enableFeedBack;

    /** 打开网页：name 为地址，value 为标题，selected 为是否显示反馈按钮 */
    public static void launch(Context context, NameValuePair2 pair) {
        WebViewActivity_.with(context).webUrl(pair.name).webName(pair.value)
                .enableFeedBack(pair.selected).start();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleBar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // With no WebView set, back falls through to the default handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
