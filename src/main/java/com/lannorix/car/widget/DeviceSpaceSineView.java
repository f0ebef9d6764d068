/*
 * Draws a radio panel: a background bitmap, a light bitmap whose alpha can be animated for a
 * breathing effect, and two sine waves inside a ring that drift in opposite directions. The view
 * is sized to the light bitmap. While attached, a worker thread advances the wave phases about
 * every 41 ms and calls postInvalidate; detach interrupts that thread. The breath, expand and
 * shrink animators are built in initViews and are started or cancelled by callers through the
 * static helpers.
 */
package com.lannorix.car.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.WaveDrawer;

@Deprecated
public class DeviceSpaceSineView extends View implements Runnable {

    /**
     * Both colours are translucent, alpha 0x33 of 0xff; only the blue one is applied here.
     */
    final static int blueColor = Color.parseColor("#3310bdee");
    final static int orangeColor = Color.parseColor("#33ff4200");

    private Bitmap background, lightBitmap;

    public volatile int ringRadius;

    private volatile int bitmapHeight, bitmapWidth;

    private Thread thread;

    public volatile float spreadDistance;

    public final WaveDrawer waveForward = new WaveDrawer((byte) 0);

    final WaveDrawer waveBackward = new WaveDrawer((byte) 0);

    final Paint wavePaint = new Paint();

    private final Paint lightPaint = new Paint();

    private PointF waveOrigin = new PointF();

    public DeviceSpaceSineView(Context context) {
        super(context);
        initViews();
    }

    public DeviceSpaceSineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DeviceSpaceSineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(blueColor);

        background = BitmapFactory.decodeResource(getResources(), R.drawable.car_radio_bg);
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_radio_light);
        bitmapWidth = lightBitmap.getWidth();
        bitmapHeight = lightBitmap.getHeight();
        // The ring radius is half the smaller bitmap side less 13dp: for a 300 x 300 bitmap at 2x
        // density, 150 - 26 = 124.
        ringRadius = Math.min(bitmapWidth, bitmapHeight) / 2 - DisplayUtils.dpToPx(getContext(), 13);
        // Top-left corner of the square enclosing the ring, centred in the bitmap: in that
        // example, 150 - 124 = 26 on both axes.
        waveOrigin.set(bitmapWidth / 2 - ringRadius, bitmapHeight / 2 - ringRadius);
        // Integer division happens before widening, so 124 / 12 gives 10, the peak value of the
        // expand and shrink animations.
        float amplitude = ringRadius / 12;

        waveForward.frequency = 3;
        waveForward.initPoints(bitmapWidth);

        waveBackward.frequency = 3;
        waveBackward.initPoints(bitmapWidth);

        // Starts at the ring's diameter and is passed to createWaveBitmap on every draw.
        spreadDistance = ringRadius * 2;

        // Runs from 1 to 0 over 2 s, then back again, forever, easing in and out at both ends.
        breathAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(2000);
        breathAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathAnimator.setRepeatMode(ValueAnimator.REVERSE);
        breathAnimator.setTarget(this);
        breathAnimator.addUpdateListener(new BreathLightUpdateListener(this));

        // Expand and shrink each run for 2 s between 0 and the amplitude, in opposite directions.
        expandAnimator = ValueAnimator.ofFloat(0f, amplitude * 1f).setDuration(2000);
        expandAnimator.setTarget(this);
        expandAnimator.addUpdateListener(new BreathLightSyncListener(this));

        shrinkAnimator = ValueAnimator.ofFloat(amplitude * 1f, 0f).setDuration(2000);
        shrinkAnimator.setTarget(this);
        shrinkAnimator.addUpdateListener(new ShrinkUpdateListener(this));
    }

    public ValueAnimator pulseAnimator, expandAnimator, shrinkAnimator, breathAnimator;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces the bitmap size, whatever the parent's measure specs ask for.
        if (getMeasuredHeight() != bitmapHeight || getMeasuredWidth() != bitmapWidth) {
            setMeasuredDimension(bitmapWidth, bitmapHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(lightBitmap, 0, 0, lightPaint);

        // The bitmaps are drawn first, so the editor preview and a zero-radius ring still show the
        // background and the light.
        if (isInEditMode() || ringRadius <= 0)
            return;

        // The backward wave is drawn first and the forward one over it; both bitmaps are rebuilt
        // every frame.
        canvas.drawBitmap(waveBackward.createWaveBitmap(spreadDistance, ringRadius, wavePaint),
                waveOrigin.x, waveOrigin.y, null);
        canvas.drawBitmap(waveForward.createWaveBitmap(spreadDistance, ringRadius, wavePaint),
                waveOrigin.x, waveOrigin.y, null);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is created on each attach, since a finished Thread cannot be restarted.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (thread != null) {
            thread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // About 24 updates per second: a 41 ms sleep, then the waves shift 16 in opposite
        // directions.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(41);
            } catch (InterruptedException e) {
                // The interrupt flag is cleared when sleep throws, so it is set again to end the
                // loop; the steps below still run once more.
                Thread.currentThread().interrupt();
            }
            waveForward.advancePhase(16);
            waveBackward.advancePhase(-16);
            postInvalidate();
        }
    }

    public void setBreathLightAlpha(float alpha) {
        // Maps 0..1 to 0..255, so 0.5 gives 127. It uses invalidate, so it must be called on the
        // UI thread.
        lightPaint.setAlpha((int) (alpha * 0xff));
        invalidate();
    }

    public static void startAnimator(Animator animator) {
        // A null animator is ignored, and one already started is not restarted.
        if (animator != null && !animator.isStarted())
            animator.start();
    }

    public static void cancelAnimator(Animator animator) {
        // Cancels only while the animator is running; null and idle animators are left alone.
        if (animator != null && animator.isRunning())
            animator.cancel();
    }
}
