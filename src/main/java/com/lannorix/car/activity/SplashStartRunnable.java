package com.lannorix.car.activity;

final class SplashStartRunnable
 implements Runnable
{


 @Override
 public final void run()
 {
     activity.splashBackground.setVisibility(0);
     activity.splashMask.setVisibility(0);
     SplashActivity.access$3800(activity);
     SplashActivity.access$3900(activity);
 }

 SplashStartRunnable(SplashActivity splashactivity)
 {
     super();
     activity = splashactivity;
 }

 final SplashActivity activity;
}
