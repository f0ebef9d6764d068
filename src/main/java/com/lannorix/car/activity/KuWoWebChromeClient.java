/*
 * Mirrors the web page's loading progress in the activity's progress bar.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class KuWoWebChromeClient extends WebChromeClient {

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden and reset to 0, so the next page load starts from an empty bar
		// rather than a full one.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

    KuWoWebChromeClient(KuWoH5Activity activity) {
        this.activity = activity;
    }
	final KuWoH5Activity activity;
}
