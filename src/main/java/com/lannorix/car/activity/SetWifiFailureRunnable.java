/*
 * Runnable that shows the Wi-Fi failure toast on the callback's activity; SetWifiCallback posts it
 * to the handler on failure.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class SetWifiFailureRunnable
 implements Runnable
{
 final SetWifiCallback callback;
 @Override
 public final void run()
 {
     Toast.makeText(callback.activity, callback.activity.getString(R.string.set_wifi_failed), Toast.LENGTH_SHORT).show();
 }

 SetWifiFailureRunnable(SetWifiCallback setwificallback)
 {
     super();
     callback = setwificallback;
 }
}
