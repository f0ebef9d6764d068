/*
 * Runnable that shows the success toast, then adds the network using the SSID and password held by
 * the callback, then finishes the activity.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class SetWifiSuccessRunnable
 implements Runnable
{


 @Override
 public final void run()
 {
     Toast.makeText(callback.activity, callback.activity.getString(R.string.set_wifi_success), Toast.LENGTH_SHORT).show();
     SetWifiActivity.addWifiNetwork(callback.activity, callback.ssid, callback.password);
     callback.activity.finish();
 }

 SetWifiSuccessRunnable(SetWifiCallback setwificallback)
 {
     callback = setwificallback;
 }
 final SetWifiCallback callback;
}
