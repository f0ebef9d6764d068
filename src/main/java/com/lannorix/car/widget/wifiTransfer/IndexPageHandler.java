/*
 * Serves the index page: each request gets the HTML from holder.getIndexHtml(), sent with headers
 * that ask the browser not to cache it.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.util.HashMap;
import java.util.Map;

public final class IndexPageHandler implements HttpServerRequestCallback
{

  public IndexPageHandler(WifiTransferServerHolder wifiTransferServerHolder)
  {
    this.holder = wifiTransferServerHolder;
  }

  final WifiTransferServerHolder holder;

  @Override
  public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    request.getPath();

    Map<String, String> customHeaders = new HashMap<String, String>();
    String exprires = "-1";
    customHeaders.put("Expires:", exprires);
    customHeaders.put("Cache-Control:", "no-cache");
    customHeaders.put("Pragma:", "no-cache");

    WifiTransferServerHolder.setHeaders(response, "text/html;charset=utf-8", customHeaders);
    response.send(this.holder.getIndexHtml());
  }
}
