/*
 * An ImageView that fades each bitmap set through setImageBitmap in from transparent over one
 * second, using a nineoldandroids alpha animator. setAdjustViewBoundsParams stretches the image
 * with FIT_XY and caps both its width and height at the same value.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 设置图片时淡入显示的ImageView
 */
public class FadeImageView extends ImageView{


    public FadeImageView(Context context) {
        super(context);
    }

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdjustViewBoundsParams(int maxWidth){
        setScaleType(ScaleType.FIT_XY);
        setAdjustViewBounds(true);
        setMaxWidth(maxWidth);
        // The same limit is used for both dimensions, bounding the view to a square.
        setMaxHeight(maxWidth);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only setImageBitmap animates; each call restarts alpha from 0, so replacing an image
        // flashes it from transparent.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        animator.setDuration(1000);
        animator.start();
    }
}
