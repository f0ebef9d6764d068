/*
 * Callback for a Wi-Fi setting command that keeps the SSID and password and moves the outcome onto
 * the activity's handler.
 */
package com.lannorix.car.activity;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class SetWifiCallback
 implements ItemCallback
{

 @Override
 public final void onFailure()
 {
     activity.handler.post(new SetWifiFailureRunnable(this));
 }

 @Override
 public final void onResult(SyncCommand syncresult)
 {
     boolean flag = false;
     // A null or unsuccessful result goes through onFailure. Success runs SetWifiSuccessRunnable
     // after a 1000 ms delay.
     if (syncresult != null)
     {
         flag = syncresult.isSuccess();
     }
     if (flag)
     {
         activity.handler.postDelayed(new SetWifiSuccessRunnable(this), 1000L);
     } else
     {
         onFailure();
     }
 }

 SetWifiCallback(SetWifiActivity setwifiactivity_, String s, String s1)
 {
     super();
     activity = setwifiactivity_;
     ssid = s;
     password = s1;
 }

 final SetWifiActivity activity;
 final String ssid;
 final String password;
}
