/*
 * A ListView that paints a fixed backdrop behind its rows and, as each row is drawn, sizes and
 * fades it by how close it sits to the vertical middle. The backdrop has a column of gray tick
 * lines near each side edge, a full-width highlight band across the centre, and an arrow and a red
 * line inset at each side. All sizes and bitmaps are loaded once by loadResources from every
 * constructor, so onDraw can use them directly. Scaling and alpha are applied per child in
 * drawChild on every draw pass.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.lannorix.car.R;

public class ChannelListView extends ListView {
    /**
     * Pixel sizes converted from dp by loadResources: tick pitch, side inset of the ticks, band
     * height and inset of the arrows and red lines.
     */
    private int mLineSpacing = 0;
    private int mLineMarginX = 0;
    private int mChooseHeight = 0;
    private int mEdgePadding = 0;
    private Bitmap mGrayLineBitmap = null;
    private Bitmap mChooseBackground = null;
    private Bitmap mLeftArrow = null;
    private Bitmap mRightArrow = null;
    private Bitmap mRedLineBitmap = null;

    /**
     * Ranges for the per-child effect: a row centred in the view gets the max values and a row at
     * the top or bottom edge gets the min values.
     */
    private float mMinAlpha = 0.2f;
    private float mMaxAlpha = 1.0f;
    private float mMinScale = 1.0f;
    private float mMaxScale = 1.3f;

    public ChannelListView(Context context) {
        super(context);
        loadResources();
    }

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    public ChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources();
    }

    /**
     * Must run before the first draw, since onDraw reads every bitmap's size without a null check.
     */
    private void loadResources() {
        mLineSpacing = toPixels(25);
        mLineMarginX = toPixels(17);
        mChooseHeight = toPixels(41);
        mEdgePadding = toPixels(10);
        mGrayLineBitmap = loadBitmap(R.drawable.ic_channel_line_gray);
        mChooseBackground = loadBitmap(R.drawable.bg_channel_choose);
        mLeftArrow = loadBitmap(R.drawable.ic_channel_left);
        mRightArrow = loadBitmap(R.drawable.ic_channel_right);
        mRedLineBitmap = loadBitmap(R.drawable.ic_channel_line_red);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super puts these decorations over the list's own background; the rows are
        // drawn later in dispatchDraw, so they appear on top.
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int leftX = mLineMarginX;
        // The right tick's right edge ends up mLineMarginX from the view's right edge, mirroring
        // leftX.
        int rightX = width - mLineMarginX - mGrayLineBitmap.getWidth();
        // Ticks sit at half a pitch plus i pitches; with 25dp at density 1 that gives y = 12, 37,
        // 62 and so on.
        int gap = mLineSpacing / 2;
        for (int i = 0; i < 11; i++) {
            // Slot 5 of the 11 (y = 5.5 pitches, 137 in the example) is left empty.
            if (i != 5) {
                canvas.drawBitmap(mGrayLineBitmap, leftX, gap, null);
                canvas.drawBitmap(mGrayLineBitmap, rightX, gap, null);
            }
            gap += mLineSpacing;
        }

        // Centres the band vertically; with a height of 275 and a band of 41 the top is at 117.
        int chooseY = (height - mChooseHeight) / 2;
        int arrowY = (height - mLeftArrow.getHeight()) / 2;
        int redLineY = (height - mRedLineBitmap.getHeight()) / 2;

        //draw choose background
        canvas.drawBitmap(mChooseBackground, new Rect(0, 0, mChooseBackground.getWidth(), mChooseBackground.getHeight()),
                new Rect(0, chooseY, width, chooseY + mChooseHeight), null);

        //draw left arrow
        canvas.drawBitmap(mLeftArrow, new Rect(0, 0, mLeftArrow.getWidth(), mLeftArrow.getHeight()),
                new Rect(mEdgePadding, arrowY,
                        mEdgePadding + mLeftArrow.getWidth(), arrowY + mLeftArrow.getHeight()),
                null
        );

        //draw left red line
        canvas.drawBitmap(mRedLineBitmap, new Rect(0, 0, mRedLineBitmap.getWidth(), mRedLineBitmap.getHeight()),
                new Rect(mEdgePadding, redLineY,
                        mEdgePadding + mRedLineBitmap.getWidth(), redLineY + mRedLineBitmap.getHeight()),
                null);

        //draw right arrow
        canvas.drawBitmap(mRightArrow, new Rect(0, 0, mRightArrow.getWidth(), mRightArrow.getHeight()),
                new Rect(width - mEdgePadding - mRightArrow.getWidth(), arrowY, width - mEdgePadding, arrowY + mRightArrow.getHeight()),
                null
        );

        //draw right red line
        canvas.drawBitmap(mRedLineBitmap, new Rect(0, 0, mRedLineBitmap.getWidth(), mRedLineBitmap.getHeight()),
                new Rect(width - mEdgePadding - mRedLineBitmap.getWidth(), redLineY,
                        width - mEdgePadding, redLineY + mRedLineBitmap.getHeight()),
                null);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // h runs from 1 at the top of the list to 0 at the bottom, measured at the child's centre.
        float h = 1.0f - (child.getTop() + child.getHeight() / 2f) / getHeight();
        float factor;
        // factor rises linearly to 1 at the middle and falls back to 0 at either edge. For
        // example, a height of 300 and a child centre of 75 give h 0.75, factor 0.5, scale 1.15
        // and alpha 0.6.
        if (h >= 0.5) {
            factor = (1.0f - h) * 2f;
        } else {
            factor = h * 2;
        }
        float scale = mMinScale + (mMaxScale - mMinScale) * factor;
        float alpha = mMinAlpha + (mMaxAlpha - mMinAlpha) * factor;
        // These properties stay on the child view, so every draw pass rewrites them from the
        // child's current position.
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(alpha);
        return super.drawChild(canvas, child, drawingTime);
    }

    private Bitmap loadBitmap(int id) {
        return BitmapFactory.decodeResource(getResources(), id);
    }

    /**
     * Uses the default display's metrics, and the int cast truncates; 25dp at density 1.5 is 37.5,
     * which becomes 37.
     */
    private int toPixels(int dp) {
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(dm);

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }
}
