/*
 * Draws the wheel's two selection divider lines from x 0 to lineWidth, at the y positions returned
 * by getDividerLines, using the wheel's line paint.
 */
package com.lannorix.car.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * 选择框上的两条线
 * 
 */
final class WheelDividerDrawable extends Drawable {
	final WheelView wheel;

	WheelDividerDrawable(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void draw(Canvas canvas) {
		int[] ys = wheel.getDividerLines();
		canvas.drawLine(0, ys[0], wheel.lineWidth, ys[0], wheel.linePaint);
		canvas.drawLine(0, ys[1], wheel.lineWidth, ys[1], wheel.linePaint);
	}

	@Override
	public final int getOpacity() {
		// Returns 0, which equals PixelFormat.UNKNOWN. Alpha and color filter calls below are
		// ignored.
		return 0;
	}

	@Override
	public final void setAlpha(int alpha) {}

	@Override
	public final void setColorFilter(ColorFilter cf) {}

}
