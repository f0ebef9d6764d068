/*
 * Registered as an HTTP server callback, it forwards each request and its response unchanged to
 * the static WifiTransferServerHolder.handleRequest, which produces the whole reply.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public final class PassthroughRequestHandler implements HttpServerRequestCallback
{
  public PassthroughRequestHandler(WifiTransferServerHolder message)
  {
    this.holder = message;
  }

  final WifiTransferServerHolder holder;

  @Override
  public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    WifiTransferServerHolder.handleRequest(request, response);
  }

}
