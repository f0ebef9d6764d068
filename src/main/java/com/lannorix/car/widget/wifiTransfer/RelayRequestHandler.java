/*
 * An HTTP route callback whose onRequest delegates entirely to the static
 * WifiTransferServerHolder.handleRequest, passing it the incoming request and the response to
 * fill.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public final class RelayRequestHandler implements HttpServerRequestCallback
{
  public RelayRequestHandler(WifiTransferServerHolder accumulator)
  {
    this.holder = accumulator;
  }

  final WifiTransferServerHolder holder;

  @Override
  public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    WifiTransferServerHolder.handleRequest(request, response);
  }

}
