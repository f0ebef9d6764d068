/*
 * Animator listener that applies each animated float value as the alpha of both the splash
 * background and the mask.
 */
package com.lannorix.car.activity;

import android.animation.ValueAnimator;

final class SplashAlphaUpdateListener
 implements android.animation.ValueAnimator.AnimatorUpdateListener
{

 @Override
 public final void onAnimationUpdate(ValueAnimator valueanimator)
 {
     // The cast requires an animator that produces float values.
     float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
     activity.splashBackground.setAlpha(f);
     activity.splashMask.setAlpha(f);
 }

 SplashAlphaUpdateListener(SplashActivity splashactivity)
 {
     super();
     activity = splashactivity;
 }

 final SplashActivity activity;
}
