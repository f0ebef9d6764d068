/*
 * Draws a ring-shaped progress indicator for progress 0 to 100, with a dot at each end of the arc.
 * onMeasure sets radius. Each onDraw paints into a fresh bitmap 2*radius square: a translucent
 * full disc as the track, a solid wedge for the progress, then a DST_OUT disc that erases the
 * centre, so only a band ringWidth wide remains. Progress is read and written through synchronized
 * accessors, and the setters redraw with postInvalidate, so they can be called off the UI thread.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;

/**
 * 圆环形状的进度条
 */
@Deprecated
public class CircleProgressView extends View {

	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * DST_OUT removes destination pixels wherever this paint draws, which is how the inner disc
	 * becomes transparent.
	 */
	private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadowPaint = new Paint();

	private volatile int ringWidth;
	private int radius;

	private volatile int progress;

	public CircleProgressView(final Context context) {
		this(context, null);
	}

	public CircleProgressView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		ringWidth = DisplayUtils.dpToPx(context, 8.0F);

		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setAlpha(0x42);

		clearPaint.setColor(Color.WHITE);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressView);
		// Index 0 of the CircleProgressView styleable is read as a plain int, defaulting to opaque
		// red.
		int color = a.getInt(0, 0xffff0000);
		a.recycle();

		setProgressRingColor(color);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The bitmap built in onDraw is 2*radius square and drawn at the top-left corner.
		radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
	}

	public void setProgressRingColor(int color) {
		progressPaint.setColor(color);
		backgroundPaint.setColor(color);
		// The track uses the progress colour at alpha 0x42, so it shows faintly behind the
		// progress.
		backgroundPaint.setAlpha(0x42);
	}

	public void setProgressRingWidth(int width) {
		this.ringWidth = width;
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (radius > 0) {
			// create a temporary bitmap, draw the progress, Xfermode it to the
			// background and draw to the destination canvas
			final Bitmap progressBitmap = Bitmap.createBitmap(radius * 2,
					radius * 2, Bitmap.Config.ARGB_8888);
			final Canvas tempCanvas = new Canvas(progressBitmap);

			float cx = radius;
			float cy = radius;

			if (progress <= 0) {
				tempCanvas.drawCircle(cx, cy, radius, backgroundPaint);
			} else if (progress < 100) {
				tempCanvas.drawCircle(cx, cy, radius, backgroundPaint);
				drawDot(tempCanvas, radius, toAngle(0), progressPaint);

				// Progress 25 gives angle 0, at three o'clock. The wedge starts at -90, twelve
				// o'clock, and sweeps 90 + 0 = 90 degrees, which is 3.6 degrees per unit.
				final float progressAngle = toAngle(progress);
				if (progressAngle > -90)
					tempCanvas.drawArc(new RectF(0, 0, radius * 2, radius * 2),
							-90, 90 + progressAngle, true, progressPaint);

				// The shadow dot sits 2 degrees ahead and is drawn first, so the progress-coloured
				// dot covers all of it but a sliver on the leading side.
				drawDot(tempCanvas, radius, progressAngle + 2, shadowPaint);
				drawDot(tempCanvas, radius, progressAngle, progressPaint);
			} else {
				tempCanvas.drawCircle(cx, cy, radius, progressPaint);
				// At 100 or more the ring is full and only the end dot moves, placed at progress
				// mod 100. For example, 130 puts it at angle 18, 30 units past the top.
				final float angle = toAngle(progress % 100);

				drawDot(tempCanvas, radius, angle + 2, shadowPaint);
				drawDot(tempCanvas, radius, angle, progressPaint);
			}
			// Runs in every branch, cutting the interior out so the discs and the wedge become a
			// ring ringWidth wide.
			tempCanvas.drawCircle(cx, cy, radius - ringWidth, clearPaint);
			canvas.drawBitmap(progressBitmap, 0, 0, null);
		}
	}

	private static float toAngle(final int progress) {
		// Maps progress to degrees with 0 at the top: 0 gives -90, 50 gives 90 and 100 gives 270.
		return (float) progress / 10f * 36f - 90;
	}

	private void drawDot(Canvas canvas, int radius, float angle, Paint mPaint) {
		final float arc = (float) Math.toRadians(angle);
		// The dot centre lies on the ring's middle line, radius - ringWidth/2 from the centre,
		// shifted by radius into bitmap coordinates. With radius 100, ringWidth 8 and angle -90 it
		// lands at (100, 4), with a dot radius of 4.
		final float dx = (float) ((radius - ringWidth / 2) * Math.cos(arc))
				+ radius;
		final float dy = (float) ((radius - ringWidth / 2) * Math.sin(arc))
				+ radius;
		final float dotRadius = ringWidth / 2;
		canvas.drawCircle(dx, dy, dotRadius, mPaint);
	}
}
