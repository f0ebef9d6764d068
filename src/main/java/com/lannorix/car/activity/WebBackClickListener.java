/*
 * Holds the WebViewActivity it serves and reads its webView on every click, so the history check
 * uses the page shown at that moment.
 */
package com.lannorix.car.activity;

import android.view.View;

/** 网页能后退就后退，否则关闭 */
final class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
