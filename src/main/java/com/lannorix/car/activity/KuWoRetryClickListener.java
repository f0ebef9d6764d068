/*
 * Retry handler for the web page. It reloads the page URL and then shows either the no-network
 * layout or the web view, depending on current connectivity.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.util.NetWorkUtils;

final class KuWoRetryClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// The load is issued even when offline; only which layer is visible depends on the network
		// check.
		activity.webView.loadUrl(activity.url);
		if (!new NetWorkUtils(activity).isNetworkAvailable()) {
			activity.noNetLayout.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
		}else{
			activity.noNetLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
		}
	}

	final KuWoH5Activity activity;

	KuWoRetryClickListener(KuWoH5Activity activity) {
		this.activity = activity;
	}

}
