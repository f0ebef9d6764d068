/*
 * Owns the AsyncServer and the AsyncHttpServer used for Wi-Fi import, together with the UI
 * callback. listen binds the server to an address taken from a config setting. Static helpers
 * serve assets by path, copy headers, look up MIME types, and turn a finished upload into a local
 * import entry. httpServer must be assigned before listen, and importPath before applyMetadata.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.scan.ResultFile;
import com.lannorix.car.scan.ResultFolder;
import com.lannorix.lib.api2.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Map;

/**
 * Wi-Fi传输的HTTP服务及其状态
 */
public final class WifiTransferServerHolder
{
  /**
   * Its listen callback is what listen hands to asyncServer, so it must be set before listen runs.
   */
  public AsyncHttpServer httpServer;
  public final AsyncServer asyncServer = new AsyncServer();
  public final TransferUiCallback uiCallback;
  /**
   * Directory the uploaded files land in; applyMetadata resolves file names against it.
   */
  String importPath;

  public WifiTransferServerHolder(TransferUiCallback callback)
  {
    this.uiCallback = callback;
  }

  /**
   * 监听端口；设置项 "wifi_transfer_address" (host:port) 可指定地址与端口，为空时监听所有地址的默认端口
   */
  public AsyncServerSocket listen(int defaultPort)
  {
    String address = AppConfig.getInstance().getString("wifi_transfer_address");
    InetAddress host = null;
    int port = defaultPort;
    try
    {
      if (!TextUtils.isEmpty(address))
      {
        // lastIndexOf splits at the last colon: "myhost:9000" gives colon 6, host "myhost" and
        // port 9000, while a value with no colon keeps defaultPort.
        int colon = address.lastIndexOf(':');
        host = InetAddress.getByName(colon < 0 ? address : address.substring(0, colon));
        if (colon >= 0)
        {
          port = Integer.parseInt(address.substring(colon + 1));
        }
      }
    }
    catch (Exception e)
    {
      // A failure is only logged, and what was parsed so far stays: if the host resolves but the
      // port is not a number, the resolved host is used with defaultPort.
      e.printStackTrace();
    }
    return asyncServer.listen(host, port, httpServer.getListenCallback());
  }

  public String getIndexHtml()
  {
    try
    {
      // The upload page comes from the assets; on a read error the page is an empty string.
      return HttpHelper.readAsset(BaseApplication.instance, "wifiImport.html");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return "";
    }
  }

  /** 按请求路径返回assets中的文件 */
  static void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    String path = request.getPath();
    // The leading slash is removed to make an asset name: "/js/app.js" becomes "js/app.js".
    Pair<Integer, InputStream> asset = AsyncHttpServer.getAssetStream(BaseApplication.instance, path.substring(1));
    if (asset == null)
    {
      // A missing asset gets a bodyless 404.
      response.code(404);
      response.end();
      return;
    }
    response.setContentType(AsyncHttpServer.getContentType(path));
    // The pair's first value is the stream length, which is passed along with the stream.
    response.sendStream(asset.second, asset.first);
  }

  static void setHeaders(AsyncHttpServerResponse response, String contentType, Map<String, String> headers)
  {
    response.setContentType(contentType);
    for (Map.Entry<String, String> header : headers.entrySet())
    {
      // Colons are removed from header names, so "Content-Type:" is set as "Content-Type"; a
      // repeated name overwrites the earlier value.
      response.getHeaders().set(header.getKey().replace(":", ""), header.getValue());
    }
  }

  static String getMimeType(String fileName)
  {
    return AsyncHttpServer.tryGetContentType(fileName);
  }

  /** 上传完成后读取标签，把文件加入"导入的音乐"专辑 */
  static void applyMetadata(WifiTransferServerHolder holder, MediaMetadataRetriever retriever, String fileName)
  {
    File importDir = new File(holder.importPath);
    // fileName is resolved relative to importPath, which must not be null here.
    ResultFile resultFile = new ResultFile(new File(importDir, fileName));
    resultFile.setSource(Constants.TrackSource.LOCAL);
    resultFile.setToAdd(true);
    String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
    // Tags override the entry's fields only when present and non-empty.
    if (!TextUtils.isEmpty(title))
    {
      resultFile.setTrackName(title);
    }
    String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
    if (!TextUtils.isEmpty(artist))
    {
      resultFile.setSinger(artist);
    }
    try {
      // Released only after both tags are read; a release failure is logged and the import goes
      // on.
      retriever.release();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A one-file folder for the import directory, under the fixed album name, is handed to a new
    // FolderDeleteTask.
    ResultFolder folder = new ResultFolder(importDir);
    folder.setAlbumName("导入的音乐");
    folder.setSource(Constants.TrackSource.LOCAL);
    folder.setTrackType(Constants.TrackType.LOCAL);
    folder.addResultFile(resultFile);
    new FolderDeleteTask().execute(folder);
  }
}
