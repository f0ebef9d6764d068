/*
 * Draws a sine wave as a row of points. initPoints lays out x positions at a fixed step, and
 * updateWave sets each y from amplitude, frequency and a phase in degrees. drawWave draws the wave
 * as lines, and createWaveBitmap cuts the area above it out of a filled circle. Call initPoints
 * first, since the other methods do nothing or return null while the list is empty.
 */
package com.lannorix.car.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class WaveDrawer {

    /**
     * The same PointF objects are reused between frames, and updateWave only rewrites their y.
     */
    private final List<PointF> points = new ArrayList<>();

    /**
     * Horizontal gap between points: 1 for the default constructor and 4 for the byte one.
     */
    private final int step;

    /**
     * Degrees, kept in [0, 360) by advancePhase.
     */
    private float phase = 0;
    // 振幅
    public float amplitude = 0;
    // 波的频率
    public float frequency = 1;

    public WaveDrawer() {
        this.step = 1;
    }

    public WaveDrawer(byte originalWidth) {
        this.step = 4;
    }

    /**
     * 更新波的相位。
     */
    public final void advancePhase(float value) {
        // Example: phase 350 plus 20 gives 370, which becomes 10.
        this.phase += value;
        if (this.phase < 0) {
            this.phase += 360;
        } else if (this.phase >= 360) {
            this.phase -= 360;
        }
    }

    /**
     * 初始化点。
     *
     * @param width 水平方向上的范围
     */
    public final void initPoints(int width) {
        this.points.clear();
        // x = width is included only when width is a multiple of step: width 10 with step 4 gives
        // x at 0, 4 and 8.
        for (int x = 0; x <= width; x += step) {
            this.points.add(new PointF(x, 0));
        }
    }

    /**
     * 更新波。
     */
    public final void updateWave(float height) {
        if (!this.points.isEmpty()) {
            // The last point's x is the span that x is scaled by, so with frequency 1 the wave
            // runs exactly one cycle across the points.
            PointF last = this.points.get(this.points.size() - 1);
            for (PointF point : this.points) {
                // Phase is turned from degrees into radians, and the sine is subtracted from
                // height, so a positive amplitude peaks upward on screen. Example: amplitude 10,
                // phase 90, at x 0 gives y = height - 10.
                point.y = height - amplitude * (float) Math.sin(
                        phase * 2.0f * (float) Math.PI / 360.0f + 2.0 * Math.PI * frequency * point.x / last.x);
            }
        }
    }

    /**
     * 绘制波。
     */
    public final void drawWave(Canvas canvas, Paint paint) {
        if (!this.points.isEmpty()) {
            PointF preview = null;
            for (PointF point : this.points) {
                if (preview != null) {
                    // Joins consecutive points with line segments; the first point only sets
                    // preview.
                    canvas.drawLine(preview.x, preview.y, point.x, point.y, paint);
                }
                preview = point;
            }
        }
    }

    /**
     * 创建一个波的位图。
     *
     * @param topY  最顶上的点的y坐标
     * @param r     位图半径
     * @param paint 波的画笔
     */
    public final Bitmap createWaveBitmap(float topY, int r, Paint paint) {
        if (!this.points.isEmpty()) {
            // 首先更新波
            updateWave(topY);
            // 创建波的位图
            Bitmap bitmap = Bitmap.createBitmap(2 * r, 2 * r, Bitmap.Config.ARGB_4444);
            // ARGB_4444 keeps an alpha channel, which the DST_OUT cut needs to leave transparent
            // areas.
            Canvas canvas = new Canvas(bitmap);
            // 绘制圆
            canvas.drawCircle(r, r, r, paint);
            // 裁剪
            Paint clipPaint = new Paint();
            clipPaint.setColor(Color.WHITE);
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // With zero amplitude the wave is the flat line y = topY, so a rectangle from the top
            // down to the first point's y removes the same area; topY at or below 0 removes
            // nothing.
            if (amplitude <= 0 && topY > 0) {
                // 振幅为零时绘制矩形裁剪
                canvas.drawRect(new Rect(0, 0, 2 * r, (int) this.points.get(0).y), clipPaint);
            } else if (amplitude > 0) {
                // 裁剪波
                Path path = new Path();
                path.reset();
                path.moveTo(0, 0);
                for (PointF point : this.points) {
                    path.lineTo(point.x, point.y);
                }
                // Closing through (2r, 0) and back to (0, 0) bounds the region between the top
                // edge and the wave, which DST_OUT then clears.
                path.lineTo(2 * r, 0);
                path.lineTo(0, 0);
                canvas.drawPath(path, clipPaint);
            }
            return bitmap;
        } else {
            return null;
        }
    }
}
