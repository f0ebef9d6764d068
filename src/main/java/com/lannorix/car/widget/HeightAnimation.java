/*
 * View animation that moves a view's layout height from its height at construction to a target
 * height. On each frame it writes the interpolated value into the layout params and requests a
 * layout.
 */
package com.lannorix.car.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation to stretch or Elongate the imageView.<br/>
 * <br/>
 */
public final class HeightAnimation extends Animation {
    int targetHeight;
    View view;
    int startHeight;
    int heightDelta;
    final ZoomImageListView zoomList;

    protected HeightAnimation(ZoomImageListView _imageListView, View _view, int _height) {
        zoomList = _imageListView;
        this.view = _view;
        this.targetHeight = _height;
        this.startHeight = this.view.getHeight();
        this.heightDelta = this.targetHeight - this.startHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: start 600 and target 400 give delta -200. At time 0.25 the height is 400 +
        // 200*0.75 = 550, and it reaches 400 at time 1.
        int newHeight = (int) (this.targetHeight - this.heightDelta * (1 - interpolatedTime));
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        lp.height = newHeight;
        this.view.requestLayout();
    }
}
