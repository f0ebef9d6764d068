/*
 * Handles an upload request by wiring a fresh UploadState into two callbacks.
 * MultipartPartCallback routes each part's bytes while the body arrives, and
 * UploadCompletedCallback finishes the file when the request ends.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public final class UploadRequestHandler implements HttpServerRequestCallback
{
  public UploadRequestHandler(WifiTransferServerHolder uploadOperation)
  {
    this.holder = uploadOperation;
  }

  final WifiTransferServerHolder holder;

  @Override
  public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    // The body must be multipart form data; any other body type makes this cast throw
    // ClassCastException.
    MultipartFormDataBody body = (MultipartFormDataBody)request.getBody();
    UploadState state = new UploadState(this.holder);
    body.setMultipartCallback(new MultipartPartCallback(this, body, state));
    request.setEndCallback(new UploadCompletedCallback(this, response, state));
  }

}
