/*
 * An HTTP route callback that hands every request, together with its response, straight to the
 * static WifiTransferServerHolder.handleRequest, so the reply is whatever that method produces.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public final class ForwardingRequestHandler implements HttpServerRequestCallback
{
  public ForwardingRequestHandler(WifiTransferServerHolder passthrough)
  {
    this.holder = passthrough;
  }

  final WifiTransferServerHolder holder;

  @Override
  public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    WifiTransferServerHolder.handleRequest(request, response);
  }

}
