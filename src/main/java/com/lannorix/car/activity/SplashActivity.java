/*
 * Splash screen: it holds the views and the scale that the splash animations use, uploads stored
 * data on resume, and ignores the back key. fadeInMask and scrollBackground are static helpers
 * driven by listeners. scale must be set before scrollBackground runs, because its end value
 * depends on it.
 */
package com.lannorix.car.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.ads.download.AdDownloadHelper;
import com.lannorix.car.ads.statistics.EventStatisticsService;
import com.lannorix.car.ads.statistics.UploadService;
import com.lannorix.car.service.AlbumAutoUpdateAlarmService;
import com.lannorix.car.service.ScanAlarmService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.JavaApiClient;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

	/**
	 * Ratio of screen height to a 480-unit reference height; it is set when the views are bound.
	 */
	float scale;

	String channelName;

	@ViewById
	ImageView splashBackground;

	@ViewById
	View splashMask;

	@ViewById
	ImageView logo360View;

	private final AppConfig appConfig = AppConfig.getInstance();

	// Fades the splash mask in over one second
	static void fadeInMask(SplashActivity activity) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(activity.splashMask, "alpha", new float[]{0.0F, 1.0F});
		animator.addUpdateListener(new SplashAlphaUpdateListener(activity));
		animator.setDuration(1000L).start();
	}

	// Scrolls the scaled splash background across the screen over two seconds
	static void scrollBackground(SplashActivity activity) {
		// The end value is the screen width minus 400 scaled by scale. When the scaled width is
		// larger, the end is negative; for example, a width of 1080 and a scaled width of 1600
		// give -520.
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F,
				DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 400.0F) * activity.scale);
		animator.setTarget(activity.splashBackground);
		animator.addUpdateListener(new SplashMatrixUpdateListener(activity));
		animator.addListener(new SplashAnimatorListener(activity));
		animator.setDuration(2000L).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	    // This upload runs even offline; the typed uploads below happen only when a network is
	    // available.
	    UploadService.upload(BaseApplication.instance);
		if (!BaseApplication.isNetworkAvailable()) {
			return;
		}
		UploadService.upload(BaseApplication.instance, JavaApiClient.FileType.play,
				AdDownloadHelper.getPlayData(BaseApplication.instance));
		UploadService.upload(BaseApplication.instance, JavaApiClient.FileType.start,
				AdDownloadHelper.getStartData(BaseApplication.instance));
		UploadService.upload(BaseApplication.instance, JavaApiClient.FileType.event,
				EventStatisticsService.getEventData(BaseApplication.instance));

		// TextUtils.equals gives false for a missing value, so both services start only when the
		// setting is exactly "true".
		if (TextUtils.equals(AppConfig.getInstance().getString("albumAutoUpdate"), "true")) {

			startService(new Intent(this, AlbumAutoUpdateAlarmService.class));
			startService(new Intent(this, ScanAlarmService.class));
		}

	}

	/**
	 * Left empty, so back presses do not leave the splash screen.
	 */
	@Override
	public void onBackPressed() {
	}

}
