/*
 * WebView client that never loads links inside the CustomWebView; each navigation is handed to an
 * external app through an ACTION_VIEW intent. When a page finishes loading, the view is made
 * transparent, switched to a software layer and given overlay scrollbars.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 外部链接监听
 * 
 */
final class ExternalLinkWebViewClient extends WebViewClient {

    final CustomWebView webView;

    ExternalLinkWebViewClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        this.webView.setBackgroundColor(Color.TRANSPARENT);

        // setLayerType exists only from API 11, so older versions skip this call.
        if (Build.VERSION.SDK_INT > 10) {
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        Intent browseIntent = new Intent();
        browseIntent.setAction("android.intent.action.VIEW");
        int position = url.indexOf("http");
        if (position < 0 && Uri.parse(url).getScheme() == null) { // 如果不带http
            url = "http://" + url;
        }
        browseIntent.setData(Uri.parse(url));
        // The view's context must be an Activity, or the cast throws. A missing handler app is
        // only logged.
        try {
            ((Activity) webView.getContext()).startActivity(browseIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        // Returning true stops the WebView from loading the url itself.
        return true;
    }
}
