/*
 * An ImageView that shows only a horizontal band of its bitmap drawable and lays a scan-ray bitmap
 * of fixed dp size along the top of that band. While the view is attached, a ValueAnimator
 * produces values from 0 to 0.75 and back every second, indefinitely, and passes them to a
 * ScanUpdateListener built with this view. The animator is rebuilt on each attach and cancelled on
 * detach.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lannorix.car.R;

public class ScanImageView extends ImageView {

    /**
     * The band spans topRatio to topRatio + heightRatio of the height; on a 400px view that is y
     * 120 to 220.
     */
    float topRatio = 0.30f;
    float heightRatio = 0.25f;

    ValueAnimator scanAnimator = null;
    float scanHeight;
    float scanWidth;
    Bitmap scanBitmap;
    Rect srcRect;
    Rect dstRect;

    public ScanImageView(Context context) {
        this(context, null);
    }

    public ScanImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The ray is 72dp tall and 296dp wide, converted with the default display's density.
        scanHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72.0f, dm);
        scanWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 296.0f, dm);
        scanBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_scan_ray)).getBitmap();
        // The whole ray bitmap is the source. dstRect is replaced on each draw to follow the
        // view's height.
        srcRect = new Rect(0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        dstRect = new Rect(0, 0, (int) scanWidth, (int) scanHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the band appears, and a drawable that is not a
        // BitmapDrawable is not shown at all.
        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            Bitmap originBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            // The same ratios of the bitmap's height select the source band, which is stretched
            // across the full view width.
            canvas.drawBitmap(originBitmap, new Rect(0, (int) (originBitmap.getHeight() * topRatio), originBitmap.getWidth(), (int) (originBitmap.getHeight() * (topRatio + heightRatio))),
                    new Rect(0, (int) (getHeight() * topRatio), getWidth(), (int) (getHeight() * (topRatio + heightRatio))), null);
        }
        // The ray's top lines up with the band's top, and its width stays at the dp size rather
        // than the view width.
        dstRect = new Rect(0, (int) (getHeight() * topRatio), (int) scanWidth, (int) (getHeight() * topRatio + scanHeight));
        canvas.drawBitmap(scanBitmap, srcRect, dstRect, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling first keeps a reattach from leaving two infinite animators running.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        scanAnimator = ValueAnimator.ofFloat(0.0f, 0.75f).setDuration(1000);
        scanAnimator.addUpdateListener(new ScanUpdateListener(this));
        scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it has to be cancelled here to stop updates once the
        // view is off screen.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }
}
