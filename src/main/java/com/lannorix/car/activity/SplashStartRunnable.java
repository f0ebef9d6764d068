/*
 * Runnable that makes the splash background and mask visible, then starts the mask fade-in and the
 * background scroll.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SplashStartRunnable
 implements Runnable
{


 @Override
 public final void run()
 {
     activity.splashBackground.setVisibility(View.VISIBLE);
     activity.splashMask.setVisibility(View.VISIBLE);
     SplashActivity.fadeInMask(activity);
     SplashActivity.scrollBackground(activity);
 }

 SplashStartRunnable(SplashActivity splashactivity)
 {
     super();
     activity = splashactivity;
 }

 final SplashActivity activity;
}
