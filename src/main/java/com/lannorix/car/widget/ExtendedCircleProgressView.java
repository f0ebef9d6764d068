/*
 * A circular progress indicator. It paints a translucent disc in the progress colour, an opaque
 * wedge clockwise from twelve o'clock sized to the progress (0 to 100 maps to 0 to 360 degrees),
 * and round dots at the wedge's start and end. An inner disc in the app background colour then
 * turns the wedge into a ring, and the percentage text and an optional caption are drawn on top.
 * Colour, centring and suffix come from XML attributes in the constructor. onMeasure fixes the
 * geometry that onDraw uses. setProgress requests a redraw; setBottomStr shows only on the next
 * one.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.util.DebugLog;

public class ExtendedCircleProgressView extends View {
    private Paint textPaint;
    private Paint ringPaint;

    private int strokeWidth;
    private int radius;
    private int centerX;
    private int centerY;
    private int viewWidth;
    private int viewHeight;

    private int progress;
    private String bottomStr;


    public ExtendedCircleProgressView(Context context) {
        this(context, null);
    }

    public ExtendedCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendedCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index 0, 1 and 2, so their order must match the styleable's
        // declaration. The field initializer for textSuffix runs before this body, so a non-null
        // attribute replaces the "%" default, and an empty one removes the suffix.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedCircleProgressView);
        progressColor = a.getInt(0, Color.GRAY);
        textCentered = a.getBoolean(1, false);
        if (a.getString(2) != null) {
            textSuffix = a.getString(2);
        }
        a.recycle();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(0);
        textPaint.setColor(Color.argb(255, 224, 224, 224));
        // Raw pixel size, not scaled by display density.
        textPaint.setTextSize(50);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from a non-UI thread.
        postInvalidate();
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The radius is half the shorter side; 200x160 gives radius 80 and centre (100, 80).
        radius = (viewWidth > viewHeight ? viewHeight / 2 : viewWidth / 2);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The fixed 20px sets both the ring thickness and the end dots' diameter.
        strokeWidth = 20;
    }

    private String textSuffix = "%";

    private int progressColor;
    private boolean textCentered;

    @Override
    protected void onDraw(Canvas canvas) {
        /*画半透明背景圆*/
        {
            // ringPaint is recreated here and reused for the inner disc below, so this block has
            // to run first.
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setStrokeWidth(20);
            ringPaint.setColor(progressColor);

            // The matrix keeps RGB and multiplies alpha by 0.22, so an opaque colour is drawn at
            // about 56 of 255.
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{//降低不透明度
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, .22f, 0});
            ringPaint.setColorFilter(colorFilter);
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        }
        /*画进度*/
        if (progress != 0) {
            Paint cPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cPaint.setColor(progressColor);
            cPaint.setStyle(Paint.Style.FILL);
            cPaint.setStrokeWidth(strokeWidth);
            RectF circleRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // Integer maths: 50 becomes 180 and 33 becomes 118. At 100 the angle is 360, no branch
            // below matches, and the end dot's offset stays 0.
            int angle = progress * 36 / 10;
            canvas.drawArc(circleRectF, -90, angle, true, cPaint);//beginAngle是从哪个角度开始画：右侧为0度，正下为90度
            /*画起点的小圆点*/
            {
                Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                circlePaint.setColor(progressColor);
                circlePaint.setStrokeWidth(20);
                // Centred half a stroke inside the top of the circle, so the dot matches the
                // ring's width at its start.
                canvas.drawCircle(centerX, centerY - radius + strokeWidth / 2, strokeWidth / 2, circlePaint);
            }

            /*画终点的小圆点*/
            {
                Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                circlePaint.setColor(progressColor);
                // The offsets place the dot on the ring's midline (radius minus half a stroke) at
                // the wedge's end angle, with screen y growing downward. Radius 80 at 45 degrees
                // gives a midline radius of 70, so x = 49 and y = -49.
                int pointX = 0;
                int pointY = 0;
                if (angle >= 0 && angle < 90) {
                    pointX = (int) ((radius - strokeWidth / 2) * Math.cos((90 - angle) * Math.PI / 180));
                    pointY = -((int) ((radius - strokeWidth / 2) * Math.sin((90 - angle) * Math.PI / 180)));
                } else if (90 <= angle && angle < 180) {
                    pointX = (int) ((radius - strokeWidth / 2) * Math.cos((angle - 90) * Math.PI / 180));
                    pointY = (int) ((radius - strokeWidth / 2) * Math.sin((angle - 90) * Math.PI / 180));
                } else if (180 <= angle && angle < 270) {
                    pointX = -((int) ((radius - strokeWidth / 2) * Math.cos((270 - angle) * Math.PI / 180)));
                    pointY = (int) ((radius - strokeWidth / 2) * Math.sin((270 - angle) * Math.PI / 180));
                } else if (270 <= angle && angle < 360) {
                    pointX = -((int) ((radius - strokeWidth / 2) * Math.cos((angle - 270) * Math.PI / 180)));
                    pointY = -((int) ((radius - strokeWidth / 2) * Math.sin((angle - 270) * Math.PI / 180)));
                }
                DebugLog.log("CircleProgressView");
                DebugLog.log("CircleProgressView");
                DebugLog.log("CircleProgressView");
                canvas.drawCircle(centerX + pointX, centerY + pointY, strokeWidth / 2, circlePaint);
            }
        }
        /*画圆内缝*/
        {
            // Covers the centre of the pie with radius minus strokeWidth, leaving a ring 20px
            // wide; it must follow the arc and the dots.
            int bgColor = getContext().getResources().getColor(R.color.background);
            ringPaint.setColorFilter(null);
            ringPaint.setColor(bgColor);
            canvas.drawCircle(centerX, centerY, radius - strokeWidth, ringPaint); //背景
        }

        /*画下面提示文字*/
        {
            if (!TextUtils.isEmpty(bottomStr)) {
                String bottomText = bottomStr;
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setStrokeWidth(0);
                textPaint.setColor(Color.argb(255, 100, 100, 100));
                textPaint.setTextSize(24);
                // The caption baseline sits one font line height below the centre.
                float textHeight = (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
                float textWidth = textPaint.measureText(bottomText);
                canvas.drawText(bottomText, centerX - textWidth / 2, centerY + textHeight, textPaint);
            }
        }
        {
            String text = progress + "";
            if (!TextUtils.isEmpty(textSuffix)) {
                text = progress + textSuffix;
            }
            if (textCentered) {
                // ascent is negative, so boxSize is negative and the baseline drops below the
                // midpoint. The vertical position is computed from the width, so the text is
                // vertically centred only in a square view.
                float boxSize = textPaint.descent() + textPaint.ascent();
                canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f, (getWidth() - boxSize) / 2.0f, textPaint);
            } else {
                /*画中间字*/
                int middleTextHeight = (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
                // Only the number is measured, so the digits are centred and the suffix extends to
                // the right. The baseline sits a third of a line height above the centre.
                float middleTextWidth = textPaint.measureText(progress + "");
                canvas.drawText(text, centerX - middleTextWidth / 2, centerY - middleTextHeight / 3, textPaint);
            }
        }
    }
}
