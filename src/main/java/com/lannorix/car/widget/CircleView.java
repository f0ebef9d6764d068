/*
 * Draws four concentric circles that grow and fade, then restart from the centre. A daemon Timer
 * fires every 20 ms and sends message 1 to a Handler on the constructing thread's looper, and that
 * Handler invalidates. onDraw both paints the circles and advances their state, so the animation
 * speed follows the redraw rate. Detach cancels the timer and pending messages, and a later attach
 * builds a new timer.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class CircleView extends View {

	/**
	 * Used as circle radii in pixels, staggered by 45dp so the rings start spread out.
	 */
	float[] angles = { dpToPx(0), dpToPx(45), dpToPx(90), dpToPx(135) };
	int[] alphas = { 200, 150, 100, 50 };
	int frame = 0;
	Timer timer = new Timer(true);

	Paint paint;

	/**
	 * The Timer thread must not touch the view, so it posts here and invalidate runs on this
	 * handler's looper thread.
	 */
	final Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				invalidate();
				break;
			}
			return false;
		}
	});
	TimerTask tickTask = new TimerTask() {
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};

	public CircleView(Context context) {
		super(context);
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);// 设置画笔模式为填充
		paint.setAntiAlias(true);// 设置画笔的锯齿效果

		// 第一个参数timerTask，就是需要执行的定时任务
		// long delay 第一次执行任务的时间
		// 比如这里就是等待100毫秒执行
		// long period 第一次以后的每一次之间间隔的时间，
		// 这里就是每过20毫秒都会执行一次任务
		timer.schedule(tickTask, 100, 20);// 表示过100毫秒之后执行timerTask，然后每隔20毫秒再执行一次
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < 4; i++) {
			paint.setAlpha(alphas[i]);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, angles[i], paint);
			// Each frame, alpha drops by 1 and the radius grows by 0.9dp. A radius wraps back to 0
			// after passing 180dp, which takes 200 frames or about 4 seconds at 20 ms. Alpha wraps
			// to 200 after falling below 0.
			alphas[i]--;
			if (alphas[i] < 0)
				alphas[i] = 200;
			angles[i] += dpToPx(0.9f);
			if (angles[i] > dpToPx(180))
				angles[i] = dpToPx(0);
		}
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer is null only after a detach; the first attach keeps the timer started in init.
		// A cancelled Timer takes no new tasks, so both the Timer and the TimerTask are rebuilt.
		if (timer == null) {
			timer = new Timer(true);
			tickTask = new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(1);
				}
			};
			timer.schedule(tickTask, 100, 20);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops ticks already queued, so no invalidate arrives after detach.
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	private float dpToPx(float dp) {
		// Queries the display metrics on every call, including several times per frame in onDraw.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
	}

}
