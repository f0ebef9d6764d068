package com.lannorix.car.activity;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model2.H5DownloadInfo;
import com.lannorix.lib.api2.request.RequestTask;

import java.util.HashMap;
import java.util.Map;

final class KuWoWebViewClient extends WebViewClient {
    final KuWoH5Activity activity;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (true == url.contains("lannorix://download/song")) {
			String source = url.substring(25, url.length());
			LannorixApiRequester api = ApiClientProvider.getApi();
			KuWoDownloadCallback callback = new KuWoDownloadCallback(activity);
			Map<String, String> params = new HashMap<>();
			params.put("content_id", String.valueOf(source));
			new RequestTask<>(activity, api.client, H5DownloadInfo.class)
					.prepare(api.buildUrl("/kuWo/detail"), params).execute(callback);
			// Returning true stops the WebView from navigating to the custom scheme itself; false
			// lets it load the URL normally.
			return true;
		}
		return false;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
	
	@Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return super.shouldInterceptRequest(view, request);
    }
	KuWoWebViewClient(KuWoH5Activity activity) {
        this.activity = activity;
    }

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

}
