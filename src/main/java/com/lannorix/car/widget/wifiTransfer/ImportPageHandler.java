/*
 * Serves the import page by answering each request with the contents of the wifiImport.html asset,
 * read through HttpHelper.readAsset using the application instance.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.lannorix.car.BaseApplication;
import com.lannorix.lib.api2.HttpHelper;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.IOException;

public final class ImportPageHandler implements HttpServerRequestCallback
{

  public ImportPageHandler(WifiTransferServerHolder wifiTransferServerHolder)
  {
    this.holder = wifiTransferServerHolder;
  }

  final WifiTransferServerHolder holder;

  @Override
  public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    request.getPath();
    // When reading the asset throws IOException, only the stack trace is printed and send is never
    // reached for this request.
    try
    {
      response.send(HttpHelper.readAsset(BaseApplication.instance, "wifiImport.html"));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
