package com.lannorix.car.activity;

final class SplashStartRunnable
 implements Runnable
{


 @Override
 public final void run()
 {
     activity.splashBackground.setVisibility(0);
     activity.splashMask.setVisibility(0);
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
