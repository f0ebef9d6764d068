/*
 * Whenever the text or the view width changes, the text size is reduced until the text fits the
 * width inside the padding. Candidate sizes start from the size the view had when built and step
 * down toward minTextSize. The first candidate that fits is applied in pixels.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.StyleableAttrs;

/**
 * <p>
 * A Custom TextView that automatically scales it's text size to ensure that
 * it's text fits within it's bounding rectangle.
 * </p>
 */
public class AutoScaleTextView extends TextView {

	private float maxTextSize;

	private float minTextSize;

	private Paint paint;
	private float fittedTextSize;

	public AutoScaleTextView(Context context) {
		this(context, null);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.autoScaleTextViewStyle);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.AutoScaleTextView, defStyle, 0);

		// The minimum comes from styled attribute 0, defaulting to 10 px.
		minTextSize = a.getDimension(0, 10);
		a.recycle();
		// The size set at construction becomes the upper bound for every later fit.
		maxTextSize = getTextSize();
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
	}

	private void fitText(String text, int widthLimit) {
		int viewWidth = widthLimit;
		// Zero width (for example, text set before layout) or empty text leaves the size
		// unchanged.
		if (viewWidth <= 0 || text == null || text.length() == 0) {
			return;
		}

		int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();

		// Measuring happens on a copy, so trial sizes never touch the view's own paint.
		paint.set(this.getPaint());

		float trySize = maxTextSize;

		// The last fitting size is kept when no candidate fits.
		while (true) {
			if ((trySize - minTextSize) <= 0.5f) {
				break;
			}
			// Each step keeps four fifths of the gap to the minimum. With max 40 and min 10, the
			// sizes tried are 34, 29.2, 25.36 and so on, until the gap is 0.5 or less. The maximum
			// itself is never tried.
			trySize = minTextSize + (trySize - minTextSize) / 5 * 4;
			paint.setTextSize(trySize);
			// Text whose width exactly equals the available width still counts as too wide.
			if (paint.measureText(text) >= availableWidth)
				continue;
			fittedTextSize = trySize;
			break;
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		fitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width changes trigger a refit; a change in height alone does not.
		if (w != oldw) {
			fitText(getText().toString(), w);
		}
	}

}
