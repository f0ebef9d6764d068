/*
 * A Runnable that builds a long toast with the be_importing_programme text on the callback's
 * activity and stores it in connection.toast without calling show. It must run on a thread with a
 * Looper, such as the UI thread.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.widget.Toast;

import com.lannorix.car.R;

final class ImportingToastTask implements Runnable
{
  ImportingToastTask(SingleSocketConnection paramSingleSocketConnection)
  {
    this.connection = paramSingleSocketConnection;
  }

  final SingleSocketConnection connection;

  @Override
  public final void run()
  {
    connection.toast = Toast.makeText(connection.uiCallback.getActivity(), connection.getString(R.string.be_importing_programme), Toast.LENGTH_LONG);
  }
}
