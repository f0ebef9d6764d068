/*
 * A Runnable that shows the given message as a long toast on the callback's activity; it must run
 * on a thread with a Looper, such as the UI thread.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.widget.Toast;

final class ToastMessageTask implements Runnable
{
  final SingleSocketConnection connection;
  final String message;

  @Override
  public final void run()
  {
    Toast.makeText(this.connection.uiCallback.getActivity(), message, Toast.LENGTH_LONG).show();
  }

  ToastMessageTask(SingleSocketConnection paramSingleSocketConnection, String paramString)
  {
    this.connection = paramSingleSocketConnection;
    this.message = paramString;
  }
}
