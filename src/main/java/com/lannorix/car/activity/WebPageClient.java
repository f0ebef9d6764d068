/*
 * WebViewClient for WebViewActivity that keeps link navigation inside the same WebView and hides
 * the activity's progress bar when a page finishes.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient
{

    final WebViewActivity activity;

    private WebPageClient(WebViewActivity webviewactivity)
    {
        activity = webviewactivity;
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Loading the URL here and returning true keeps each link in this WebView.
        webview.loadUrl(s);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * The byte argument is ignored; this constructor lets code in the package reach the private
     * one.
     */
    WebPageClient(WebViewActivity webviewactivity, byte byte0)
    {
        this(webviewactivity);
    }
}
