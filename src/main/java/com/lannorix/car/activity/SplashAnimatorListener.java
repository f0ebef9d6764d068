/*
 * Animator listener that finishes the splash screen when its animation ends and opens the next
 * screen according to stored flags.
 */
package com.lannorix.car.activity;

import android.animation.Animator;

import com.lannorix.car.AppConfig;
import com.lannorix.lib.util.StringUtils;

final class SplashAnimatorListener
 implements android.animation.Animator.AnimatorListener
{

 @Override
 public final void onAnimationCancel(Animator animator)
 {
 }

 @Override
 public final void onAnimationEnd(Animator animator)
 {
     activity.finish();
     String agreedValue = AppConfig.getInstance().getString("conf_has_agreed_protocol");
     // The checks run in order. A missing, empty or non-true protocol flag opens the protocol
     // screen. Otherwise a registered user who is not logged in gets user info, and anyone else
     // not logged in gets the launch screen. Only a logged-in user reaches the main activity.
     if (agreedValue == null || StringUtils.isEmpty(agreedValue) || !StringUtils.isTrue(agreedValue))
     {
         ProtocolActivity_.createProtocolHelper(activity).flags(0x10008000).start();
     } else
     if (AppConfig.getInstance().getBoolean("has_registered", false) && !AppConfig.getInstance().getBoolean("has_logined", false))
     {
         UserInfoActivity.launch(activity, Boolean.valueOf(false));
     } else
     {
         if (!AppConfig.getInstance().getBoolean("has_logined", false))
         {
             LaunchActivity_.intentBuilder(activity).start();
             return;
         }
         MainActivity.launch(activity);
     }
 }

 @Override
 public final void onAnimationRepeat(Animator animator)
 {
 }

 @Override
 public final void onAnimationStart(Animator animator)
 {
 }

 SplashAnimatorListener(SplashActivity splashactivity)
 {
     super();
     activity = splashactivity;
 }

 final SplashActivity activity;
}
