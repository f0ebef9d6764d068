/*
 * Shows the FAQ page in a web view screen and adds a feedback icon to the title bar.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannorix.car.R;

/**
 * 常见问题
 * 
 */
public class FaqActivity extends WebViewActivity {

	public static Intent createIntent(Context context) {
		// Builds an intent for WebViewActivity_, not for this class, with a fixed page address, a
		// title and feedback enabled.
		return WebViewActivity_.with(context).webUrl("http://www.carradio.example/chezai/Qanew")
				.webName("常见问题").enableFeedBack(true).get();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("常见问题");
		titleBar.addIconAction(R.drawable.ico_feedback, new FaqFeedbackClickListener(this));
	}
}
