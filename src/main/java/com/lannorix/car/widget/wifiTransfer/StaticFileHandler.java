/*
 * Serves files from external storage over HTTP. The request path, minus whatever the route pattern
 * matches, is resolved under the storage root and streamed back with no-cache headers. The content
 * type comes from getMimeType when that gives a value. Paths that resolve outside the storage root
 * are answered with 403.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.os.Environment;
import android.text.TextUtils;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerRequestImpl;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class StaticFileHandler implements HttpServerRequestCallback
{
  public StaticFileHandler(WifiTransferServerHolder wifiTransferServerHolder)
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
    customHeaders.put("Connection:", "keep-alive");

    WifiTransferServerHolder.setHeaders(response, "text/html;charset=utf-8", customHeaders);

    try
    {
      AsyncHttpServerRequestImpl reqImpl = (AsyncHttpServerRequestImpl) request;
      // The file name comes from the raw request target, and only %20 is decoded. For example,
      // "GET /Music/a%20b.mp3? HTTP/1.1" gives "/Music/a b.mp3?", then "a b.mp3?", and dropping
      // the trailing "?" leaves "a b.mp3".
      String dest = reqImpl.getStatusLine().split(" ")[1];
      dest = dest.replace("%20", " ");
      String filename = dest.substring(dest.lastIndexOf("/") + 1);
      if(filename.endsWith("?"))
      {
        filename = filename.substring(0, filename.length()-1);
      }
      // The text/html type set above is kept whenever getMimeType returns an empty value for the
      // name.
      if (!TextUtils.isEmpty(WifiTransferServerHolder.getMimeType(filename)))
      {
        response.setContentType(WifiTransferServerHolder.getMimeType(filename));
      }
      String filepath = request.getMatcher().replaceAll("");
      File file = new File(Environment.getExternalStorageDirectory(), filepath);
      String rootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
      String canonicalPath = file.getCanonicalPath();
      // Canonical paths resolve ".." and links, so a path such as "../../data" lands outside the
      // root and is refused. The added separator also refuses the root itself and siblings that
      // share its prefix, such as "/sdcard2" under the root "/sdcard".
      if (!canonicalPath.startsWith(rootPath + File.separator))
      {
        response.code(403);
        response.end();
        return;
      }
      FileInputStream in = new FileInputStream(file);
      // available() supplies the length that is sent along with the stream.
      response.sendStream(in, in.available());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
