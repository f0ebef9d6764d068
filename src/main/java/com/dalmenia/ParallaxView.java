package com.dalmenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lannorix.car.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持背景为X轴方向无限循环切缩放满足高度匹配
 */
public class ParallaxView extends View {
    private final float parallaxRatio = 0.42f;

    private final static String TAG = ParallaxView.class.getSimpleName();

    /** 支持X轴方向滚动的背景 **/
    Bitmap background;

    /** 瓦片和视图尺寸的缩放比例 - 适合+匹配高度 **/
    private float scale;
    private int tileWidth;
    int offset;
    
    private List<Rect> srcRects = new ArrayList<Rect>();
    private List<Rect> dstRects = new ArrayList<Rect>();

    public ParallaxView(Context context) {
        super(context);
    }

    public ParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recalculate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        setBackground(BitmapFactory.decodeResource(getResources(), resid));
    }

    @Override
    public void setBackground(Drawable background) {
        setBackground(background instanceof BitmapDrawable ? ((BitmapDrawable) background).getBitmap() : null);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        setBackground(background instanceof BitmapDrawable ? ((BitmapDrawable) background).getBitmap() : null);
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        recalculate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            if (DisplayUtils.isEmpty(srcRects) || DisplayUtils.isEmpty(dstRects)) return;
            int length = srcRects.size();
            for (int i = 0; i < length; i++) {
                canvas.drawBitmap(background, srcRects.get(i), dstRects.get(i), null);
            }
        }
    }

    public final void recalculate() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        if (background == null || background.getWidth() < getWidth()) {
            return;
        }

        if (background.getHeight() <= 0) {
            return;
        }

        /** 计算缩放系数和瓦片宽度 **/
        scale = (float) background.getHeight() / ((float) getHeight());
        tileWidth = (int) Math.ceil(getWidth() * scale);

        layoutTiles(0);
    }

    final void layoutTiles(int offset) {
        srcRects.clear();
        dstRects.clear();

        Point rects;
        this.offset = offset;
        if (background == null || scale <= 0) return;

        rects = addTile(this.offset, 0);
        while (getWidth() - rects.y > 0) {
            rects = addTile(rects.x, rects.y);
        }
    }

    /** 添加一块瓦片，返回其源矩形和目标矩形的右边界 **/
    private Point addTile(int offsetx, int offsety) {

        int tile = offsetx % background.getWidth();

        Rect srcRect = new Rect();
        if (tile + tileWidth <= background.getWidth()) {
            srcRect.set(0, 0, tileWidth, background.getHeight());
        } else {
            srcRect.set(0, 0, background.getWidth() - tile, background.getHeight());
        }
        srcRect.offsetTo(tile, 0);

        Rect dstRect = new Rect();
        dstRect.set(0, 0, (int) Math.ceil(srcRect.width() / scale), getHeight());
        dstRect.offsetTo(offsety, 0);

        srcRects.add(srcRect);
        dstRects.add(dstRect);

        return new Point(srcRect.right, dstRect.right);
    }
}
