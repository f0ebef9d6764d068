/*
 * Mirrors WebView loading progress onto WebViewActivity's progress bar.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient
{

    final WebViewActivity activity;

    WebProgressClient(WebViewActivity webviewactivity)
    {
        activity = webviewactivity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        // At 100 the bar is hidden and reset to 0 so the next load starts empty; any lower value
        // shows the bar at that percentage.
        if (i == 100)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.progressBar.setProgress(0);
        } else
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(i);
        }
        super.onProgressChanged(webview, i);
    }
}
