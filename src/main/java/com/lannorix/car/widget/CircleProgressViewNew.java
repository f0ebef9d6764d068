/*
 * Draws a solid ring showing progress 0 to 100, without a track or end dots. onMeasure sets
 * radius. onDraw works only when radius and progress are both positive: it paints a wedge or a
 * full disc into a fresh bitmap, then erases the centre with a DST_OUT disc, leaving a band
 * ringWidth wide. Progress is clamped on every set, and animateProgress drives it through a
 * ValueAnimator whose update listener is given this view.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;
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

public class CircleProgressViewNew extends View {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int ringWidth;

    private int radius;

    private int progress;

    public CircleProgressViewNew(final Context context) {
        this(context, null);
    }

    public CircleProgressViewNew(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressViewNew(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Reads the CircleProgressView styleable: index 0 is the colour, defaulting to white, and
        // index 1 is the ring width in pixels, defaulting to 24dp.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        int color = a.getColor(0, Color.WHITE);
        ringWidth = a.getDimensionPixelSize(1, DisplayUtils.dpToPx(context, 24.0F));
        a.recycle();

        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.FILL);

        // Under DST_OUT only this paint's alpha counts, so opaque black erases fully.
        clearPaint.setColor(Color.BLACK);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Shows a quarter ring in the layout editor, where nothing else sets progress.
        if (isInEditMode()) {
            setProgress(25);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        postInvalidate();
    }

    public void setProgressWidth(int width) {
        this.ringWidth = width;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        postInvalidate();
    }

    public void setProgress(float progress) {
        // Takes a fraction: 0.257 becomes 25 after truncation, and 1.5 becomes 100.
        this.progress = Math.max(0, Math.min((int) (progress * 100), 100));
        postInvalidate();
    }

    private ValueAnimator animator;

    public final void animateProgress(int... values) {
        // Any earlier animation is cancelled first, so two animators never update the view at
        // once.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The values are keyframes; for example, animateProgress(0, 80) runs from 0 to 80 over
        // 1200 ms.
        animator = ValueAnimator.ofInt(values).setDuration(1200);
        animator.setTarget(this);
        animator.addUpdateListener(new CircleProgressUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // At zero progress nothing is drawn and the view stays blank.
        if (radius > 0 && progress > 0) {
            // create a temporary bitmap, draw the progress, Xfermode it to the
            // background and draw to the destination canvas
            final Bitmap progressBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
            final Canvas tempCanvas = new Canvas(progressBitmap);

            float cx = radius;
            float cy = radius;

            if (progress >= 100) {
                tempCanvas.drawCircle(cx, cy, radius, progressPaint);
            } else if (progress > 0) {
                // Progress 25 gives angle 0 and a sweep of 90 degrees starting from twelve
                // o'clock, which is 3.6 degrees per unit.
                final float progressAngle = progress / 100.0f * 360f - 90;
                if (progressAngle > -90) {
                    tempCanvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), -90, 90 + progressAngle, true,
                            progressPaint);
                }
            }
            if (progress > 0) {
                tempCanvas.drawCircle(cx, cy, radius - ringWidth, clearPaint);
            }
            canvas.drawBitmap(progressBitmap, 0, 0, null);
        }
    }

}
