/*
 * Opens the web page passed in the url extra in a WebView with JavaScript on, titled 返回. If the
 * network is down at creation, it shows a no-network layout instead of the page and spinner, and
 * tapping that layout goes to KuWoRetryClickListener. The back key steps back through the page
 * history before leaving.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lannorix.car.R;
import com.lannorix.car.util.NetWorkUtils;

/**
 * 酷我H5应用
 * 
 */
public class KuWoH5Activity extends TitleBarActivity {
	FrameLayout noNetLayout;
	ProgressBar progressBar;
	WebView webView;
	private LinearLayout emptyContainer;
	String url;

	public static void start(Context context, String url) {
		Intent i = new Intent(context, KuWoH5Activity.class);
		// onCreate reads this back under the same url key.
		i.putExtra("url", url);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuwo_h5);
		url = getIntent().getStringExtra("url");
		setTitle("返回");

		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noNetLayout = (FrameLayout) findViewById(R.id.noNetLayout);
		emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);

		noNetLayout.setOnClickListener(new KuWoRetryClickListener(this));
		// The network is checked only once, here, and loadUrl below still runs either way.
		if (!new NetWorkUtils(this).isNetworkAvailable()) {
			noNetLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else {
			noNetLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}

		// The clients and JavaScript are set before loadUrl so they apply to the first load.
		webView.setWebViewClient(new KuWoWebViewClient(this));
		webView.setWebChromeClient(new KuWoWebChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is history; otherwise default key handling
		// takes over.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
