/*
 * Click handler that hands the page shown in a WebViewActivity to whichever app handles
 * ACTION_VIEW for that address.
 */
package com.lannorix.car.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 在浏览器中打开当前网页 */
final class WebActionClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebActionClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the WebView reports no current URL, the address the activity was launched with is
        // used instead.
        String url = activity.webView.getUrl() != null ? activity.webView.getUrl() : activity.webUrl;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
