/*
 * A Runnable that shows the given message as a short toast on the given activity; SocketServer
 * posts it with runOnUiThread the first time a client address connects.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.app.Activity;
import android.widget.Toast;

final class NewConnectionToastTask implements Runnable
{
  final SocketServer server;
  final Activity activity;
  final String message;

  @Override
  public final void run()
  {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }

  NewConnectionToastTask(SocketServer paramSocketServer, Activity paramActivity, String paramString)
  {
    this.server = paramSocketServer;
    this.activity = paramActivity;
    this.message = paramString;
  }
}
