package com.lannorix.car.widget.wifiTransfer;

import android.widget.TextView;

import com.lannorix.car.R;

/**
 * Sets the "enter this address in your browser" text. Runs on the UI thread because it touches a
 * view.
 */
final class IpAddressDisplayTask implements Runnable
{
  final SocketServer server;
  final String url;

  @Override
  public final void run()
  {
    ((TextView)server.uiCallback.getActivity().findViewById(R.id.ip)).setText(String.format(server.uiCallback.getActivity().getResources().getString(R.string.browser_enter_url), url));
  }

  IpAddressDisplayTask(SocketServer paramSocketServer, String paramString)
  {
    this.server = paramSocketServer;
    this.url = paramString;
  }
}
