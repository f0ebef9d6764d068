/*
 * TextView that, once setUnderlineVisible(true) is called, draws a 3px line in the main_red colour
 * along its bottom edge before the text.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannorix.car.R;

public class UnderLineTextView extends TextView{
	
	private boolean underlineVisible;
	private int underlineOffset = 1;
	private Paint underlinePaint = new Paint();
	
	public UnderLineTextView(Context context) {
		this(context, null);
	}

	public UnderLineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UnderLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		underlinePaint.setStyle(Paint.Style.FILL);
		underlinePaint.setStrokeWidth(3.0f);
		underlinePaint.setColor(context.getResources().getColor(R.color.main_red));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (this.underlineVisible) {
			// The line sits underlineOffset above the bottom and ends that far short of the right
			// edge; drawing it before super.onDraw lets the text paint over it.
			canvas.drawLine(0, getHeight() - this.underlineOffset, getWidth() - this.underlineOffset, getHeight() - this.underlineOffset, this.underlinePaint);
		}
		super.onDraw(canvas);
	}
	
	public final void setUnderlineVisible(boolean underlineVisible) {
		this.underlineVisible = underlineVisible;
		invalidate();
	}
}
