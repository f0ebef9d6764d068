/*
 * Answers an HTTP request with a JSON array holding the name and size of each file in the music
 * import folder, ordered by FileTimeComparator.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.lannorix.car.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/** 列出已导入的文件(按修改时间排序) */
public final class ListRequestHandler implements HttpServerRequestCallback
{
  public ListRequestHandler(WifiTransferServerHolder wifiTransferServerHolder)
  {
    this.holder = wifiTransferServerHolder;
  }

  final WifiTransferServerHolder holder;

  @Override
  public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    JSONArray list = new JSONArray();
    File[] files = new File(BaseApplication.getMusicImportPath()).listFiles();
    // listFiles returns null when the folder is missing or cannot be read; the reply is then the
    // empty array [].
    if (files != null)
    {
      Arrays.sort(files, new FileTimeComparator(this.holder));
      // A JSONException ends the loop, and the entries added before it are still sent.
      try
      {
        for (File file : files)
        {
          list.put(new JSONObject().put("name", file.getName()).put("size", file.length()));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    response.send("application/json; charset=utf-8", list.toString());
  }
}
