/*
 * While it runs, this service has a Timer run a FloatWindowTask every 500 ms, with the service
 * passed to the task. isAppOnTop lets code holding the service ask whether this application's
 * activity is in front. Starting goes through start with any context, and stopping goes through
 * the application instance. Destruction cancels the timer and hands the application context to
 * a_2.b and then a_2.d.
 */
package com.lannorix.car.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.b.a_2;

import com.lannorix.car.BaseApplication;

import java.util.Timer;

public class FloatWindowService extends Service {
	Handler handler = new Handler();
	private Timer timer;

	/**
	 * Whether the top activity of the running task belongs to this application.
	 */
	boolean isAppOnTop() {
		// The string "activity" is Context.ACTIVITY_SERVICE. Only the newest task is read, and
		// contains() is a substring test, so any package whose name includes this one also counts
		// as on top.
		ActivityManager activityManager = (ActivityManager) getSystemService("activity");
		return activityManager.getRunningTasks(1).get(0).topActivity
				.getPackageName()
				.contains(getApplicationContext().getPackageName());
	}

	public static void start(Context context) {
		Intent service = new Intent(context, FloatWindowService.class);
		context.startService(service);
	}

	public static void stop() {

		Intent service = new Intent(BaseApplication.instance,
				FloatWindowService.class);
		BaseApplication.instance.stopService(service);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start calls reach here again; the null check keeps a second timer from being
		// scheduled.
		if (timer == null) {
			timer = new Timer();
			// The first run comes at once (delay 0), then runs repeat on a 500 ms fixed-rate
			// schedule.
			timer.scheduleAtFixedRate(new FloatWindowTask(this), 0, 500);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		timer = null;
		a_2.b(
				getApplicationContext());
		a_2.d(getApplicationContext());
	}
}
