/*
 * Image-loader target that puts loaded images into a view's background instead of its image
 * content; RadioListAdapter uses it for blurred row backgrounds.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public final class BackgroundViewAware extends ViewAware {

    public BackgroundViewAware(View imageView) {
        super(imageView);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // The bitmap is wrapped with the view's resources so it scales for the screen density.
        if (view != null) {
            Context context = view.getContext();
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
