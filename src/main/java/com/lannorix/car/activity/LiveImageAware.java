/*
 * Image-loader target for the live player. It shrinks each loaded cover to half size and blurs it,
 * then hands it to the standard ImageView handling.
 */
package com.lannorix.car.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.lib.api2.util.BitmapBlurUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** 专辑封面图的背景模糊渲染，缩小一半然后模糊 */
public final class LiveImageAware extends ImageViewAware {
  final PlayerLiveActivity activity;

  public LiveImageAware(final PlayerLiveActivity activity, final ImageView imageView) {
    super(imageView);
    this.activity = activity;
  }

  @Override protected final void setImageBitmapInto(final Bitmap bitmap, final View view) {
    Bitmap bitmapCopy = bitmap;
    // A null or zero-sized bitmap skips the effect and is passed through unchanged.
    if (bitmapCopy != null && bitmapCopy.getWidth() > 0 && bitmapCopy.getHeight() > 0) {
      // Integer halving truncates: a 401x300 bitmap gives a 200x150 output. RGB_565 drops the
      // alpha channel.
      Bitmap output = Bitmap.createBitmap((int) (bitmapCopy.getWidth() / 2f),
                                          (int) (bitmapCopy.getHeight() / 2f),
                                          Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(output);
      // Scaling the canvas by 0.5 makes the full-size bitmap, drawn at the origin, fill the
      // half-size output. The filter flag smooths the downscale.
      canvas.scale(0.5f, 0.5f);
      final Paint paint = new Paint();
      paint.setFlags(Paint.FILTER_BITMAP_FLAG);
      canvas.drawBitmap(bitmapCopy, 0, 0, paint);
      bitmapCopy = BitmapBlurUtil.blur(output, 2);
    }
    super.setImageBitmapInto(bitmapCopy, view);
  }
}
