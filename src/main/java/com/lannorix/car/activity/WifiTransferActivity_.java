/*
 * Runs a local HTTP file-transfer server while this screen is shown, serving pages and files and
 * accepting uploads. onCreate makes this instance's view-change notifier the active one only
 * around super.onCreate and reads no extras. Setting the content view fires onViewChanged, which
 * binds the status texts. If external storage is mounted and the transfer directory exists or can
 * be made, it then builds the server holder, starts listening and registers the routes. Finally
 * the holder's listener is told which port the server got.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.widget.wifiTransfer.FilesRequestCallback;
import com.lannorix.car.widget.wifiTransfer.ImagesRequestCallback;
import com.lannorix.car.widget.wifiTransfer.IndexRequestCallback;
import com.lannorix.car.widget.wifiTransfer.ListRequestCallback;
import com.lannorix.car.widget.wifiTransfer.ResourcesRequestCallback;
import com.lannorix.car.widget.wifiTransfer.ServerErrorCallback;
import com.lannorix.car.widget.wifiTransfer.TempRequestCallback;
import com.lannorix.car.widget.wifiTransfer.UploadRequestCallback;
import com.lannorix.car.widget.wifiTransfer.WifiTransferServerHolder;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WifiTransferActivity_ extends WifiTransferActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903095);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.notifier.notifyViewChanged(this);
  }

  public static WifiTransferActivityBuilder with(Context context)
  {
    return new WifiTransferActivityBuilder(context);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key handling for SDK levels below 5
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.addressText = ((TextView)hasViews.findViewById(2131362113));
    this.stateText = ((TextView)hasViews.findViewById(2131362114));
    this.hintText = ((TextView)hasViews.findViewById(2131362112));
    this.tipText = ((TextView)hasViews.findViewById(2131362115));
    setTitle(getString(2131034376));
    boolean mExternalStorageAvailable;
    // Any state other than mounted, read-only included, counts as unavailable, and no server is
    // started.
    if (!"mounted".equals(Environment.getExternalStorageState()))
    {
      mExternalStorageAvailable = false;
    }
    else
    {
      File file = new File(BaseApplication.appRootDir + File.separator + "wifiTrans");
      // An existing directory is reused. Otherwise mkdir creates only this last level, so it
      // returns false when the app root directory is missing, and the server is skipped.
      mExternalStorageAvailable = (file.exists() && file.isDirectory()) ? true : file.mkdir();
    }
    // When storage is unavailable, serverHolder stays unset and no toast is created.
    if (mExternalStorageAvailable)
    {
      this.serverHolder = new WifiTransferServerHolder(this);
      // Start the local HTTP server and register its routes
      WifiTransferServerHolder holder = this.serverHolder;
      holder.server = new AsyncHttpServer();
      // Binds to a fixed port on the holder's async server; the returned socket may be null, which
      // is handled below.
      AsyncServerSocket socket = holder.server.listen(holder.asyncServer, 34510);
      holder.server.post("/upload", new UploadRequestCallback(holder));
      // Paths are regular expressions, so each trailing .* covers every path under that prefix;
      // upload is the only POST route.
      holder.server.get("/wf_images/.*", new ImagesRequestCallback(holder));
      holder.server.get("/wf_resources/.*", new ResourcesRequestCallback(holder));
      holder.server.get("/wf_files/.*", new FilesRequestCallback(holder));
      holder.server.get("/list", new ListRequestCallback(holder));
      holder.server.get("/", new IndexRequestCallback(holder));
      holder.server.get("/temp/.*?", new TempRequestCallback(holder));
      holder.server.setErrorCallback(new ServerErrorCallback(holder));
      // A null socket is reported as port 0, so the listener gets a call either way.
      if (socket != null)
        holder.listener.onServerStarted(socket.getLocalPort());
      else
        holder.listener.onServerStarted(0);
      // The toast is created here but not shown.
      this.toast = Toast.makeText(this, getString(2131034271), 1);
    }
  }
}
