/*
 * Shows a five-page image guide in a ViewPager with register and login buttons, and swaps the
 * first four images when startGuide passed true. Pressing back asks for exit confirmation through
 * a dialog whose confirm button goes to GuideSkipListener. exitApp stops the download, play and
 * hardware services, clears the app's running flag and ends the process. sendStatistics reports a
 * timestamped event with the device and client ids.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.GuidePagerAdapter;
import com.lannorix.car.service.DownloadService;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.util.DeviceInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private GuidePagerAdapter guidePager;
	private List<View> pageViews;
	private ImageView registerButton;
	private ImageView loginButton;

	/**
	 * Indexes 0 to 4 give the page order, and onCreate builds one page per entry.
	 */
	private static final int[] guideImages = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,
			R.drawable.guide4, R.drawable.guide5 };

	private RelativeLayout mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because window features can't be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// This is the flag put by startGuide, and it defaults to false when the activity is
		// started without it.
		boolean bXiaoMi = this.getIntent().getBooleanExtra("bxiaomi", false);
		if (bXiaoMi) {
			guideImages[0] = R.drawable.bg_guide_1_xiaomi;
			guideImages[1] = R.drawable.bg_guide_2_xiaomi;
			guideImages[2] = R.drawable.bg_guide_3_xiaomi;
			guideImages[3] = R.drawable.bg_guide_4_xiaomi;
			// Index 4 keeps the same image in both sets.
			guideImages[4] = R.drawable.guide5;
		}
		registerButton = (ImageView) findViewById(R.id.btnRegister);
		loginButton = (ImageView) findViewById(R.id.btnLogin);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		mainView = (RelativeLayout) findViewById(R.id.mainView);

		pageViews = new ArrayList<View>();
		// One LayoutParams instance is shared by all the page images, and each image fills the
		// pager.
		LinearLayout.LayoutParams pageImageParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView pageImage = new ImageView(this);
			pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
			pageImage.setLayoutParams(pageImageParam);
			pageImage.setImageResource(guideImages[i]);
			pageViews.add(pageImage);
		}

		guidePager = new GuidePagerAdapter(pageViews);
		viewPager.setAdapter(guidePager);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	public static void startGuide(Context context,boolean bXiaoMi) {
		Intent webIntent = new Intent(context, GuideActivity.class);
		webIntent.putExtra("bxiaomi", bXiaoMi);
		// CLEAR_TASK with NEW_TASK removes the existing activities so the guide is the only one in
		// the task; NEW_TASK also lets a non-activity context start it.
		webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(webIntent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnRegister: {
			// 注册
			RegisterActivity.launch(GuideActivity.this, true);
			break;
		}

		case R.id.btnLogin: {
			// 登录
			LoginActivity.start(GuideActivity.this);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
		dialogBuilder.setTitle(R.string.home_confirm_exit_ask);
		dialogBuilder.setMessage(R.string.home_confirm_exit_message);
		dialogBuilder.setPositiveButton(R.string.common_confirm, new GuideSkipListener(this));
		// The cancel button has no listener.
		dialogBuilder.setNegativeButton(R.string.common_cancel, null);
		dialogBuilder.create().show();
	}

	// 发送统计事件
	private static void sendStatistics(String type, Context mContext) {
		// Event values, in order: the day as yyyyMMdd, the time as HHmmss (for example 143005 for
		// 14:30:05), the device id and the client id.
		List<String> orderEvents = new ArrayList<String>();

		// 时间参数

		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatDay = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat formatTime = new SimpleDateFormat("HHmmss");
		orderEvents.add("" + formatDay.format(curDate)); // 请求时间
		orderEvents.add("" + formatTime.format(curDate)); // 请求时间
		orderEvents.add(DeviceInfoUtils.getDeviceId(mContext));
		orderEvents.add(DeviceInfoUtils.getClientId(mContext));
		// type is passed twice, before the value list.
		EventReporter.report(mContext, type, type, orderEvents);

	}

	static void exitApp(GuideActivity activity) {
		try {
			DownloadService.stopDownload();
			com.lannorix.lib.providers.downloads.DownloadService.stopService();
			PlayService.stopPlayService();
			HardWareService.stopHardWareService();
			BaseApplication.instance.running = false;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			// finally also runs after the catch's return, so System.exit(0) runs whether stopping
			// the services succeeds or throws.
			System.exit(0);
			activity.finish();
			sendStatistics("closeAPP", activity);
		}
	}

}
