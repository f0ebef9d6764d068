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

	public static Intent a(Context context) {
		Intent intent = new Intent(context, FaqActivity.class);
		Bundle extras = new Bundle();
		extras.putString("web_url", "http://www.carradio.example/chezai/Qanew");
		extras.putString("web_name", "常见问题");
		extras.putBoolean("net_title_enable", true);
		intent.putExtras(extras);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("常见问题");
		titleBar.setRightImageButton(R.drawable.ico_feedback, new FaqFeedbackClickListener(this));
	}
}
