/*
 * Image-loader target for the online player that shows a blurred copy of the loaded cover in place
 * of the plain bitmap.
 */
package com.lannorix.car.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.lib.api2.util.BitmapBlurUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** 专辑封面图的背景模糊渲染 */
public final class OnlineCoverAware extends ImageViewAware {

	final PlayerOnlineActivity activity;

	public OnlineCoverAware(PlayerOnlineActivity activity, ImageView imageView) {
		super(imageView);
		this.activity = activity;
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		// The blur runs with radius 4 and 8 iterations over the loaded bitmap.
		BitmapBlurUtil biu = new BitmapBlurUtil();
		biu.radius = 4.0f;
		biu.iterations = 8;
		biu.source = bitmap;
		// The parent's setter is never called, so nothing is shown when the view is null or when
		// blurring returns null.
		if (view != null) {
			Bitmap bmp = biu.blur();
			if (bmp != null) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bmp);
				} else {
					// A view that is not an ImageView gets the blurred image as its background.
					view.setBackground(new BitmapDrawable(view
							.getResources(), bmp));
				}
			}
		}
	}

}
