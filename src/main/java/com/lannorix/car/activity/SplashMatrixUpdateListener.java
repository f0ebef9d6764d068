/*
 * Per-frame listener that scrolls the splash background horizontally by rebuilding its image
 * matrix.
 */
package com.lannorix.car.activity;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

final class SplashMatrixUpdateListener
 implements android.animation.ValueAnimator.AnimatorUpdateListener
{

 @Override
 public final void onAnimationUpdate(ValueAnimator valueanimator)
 {
     Matrix matrix = activity.splashBackground.getMatrix();
     // The matrix is reset each frame so scale and offset do not accumulate. Translation is
     // applied after scaling, so with scale 2 and value -30 a point at x maps to 2x - 30.
     matrix.reset();
     matrix.postScale(activity.scale, activity.scale);
     matrix.postTranslate(((Float)valueanimator.getAnimatedValue()).floatValue(), 0.0F);
     activity.splashBackground.setImageMatrix(matrix);
 }

 SplashMatrixUpdateListener(SplashActivity splashactivity)
 {
     super();
     activity = splashactivity;
 }

 final SplashActivity activity;
}
