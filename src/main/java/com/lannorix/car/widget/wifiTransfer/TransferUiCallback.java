/*
 * The hooks the Wi-Fi transfer code calls to reach the hosting activity and to report progress,
 * messages and upload events.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.app.Activity;

public abstract interface TransferUiCallback
{

  public abstract Activity getActivity();

  /**
   * Receives the file name of a multipart part that fails the program-file-name check.
   */
  public abstract void showMessage(String message);

  public abstract void setProgress(int percent);

  public abstract void hideProgress();

  public abstract void showServerAddress(int port);

  /**
   * Receives the upload's file name after its stream is closed, just before the metadata is
   * applied.
   */
  public abstract void showUrl(String filename);

  public abstract void onUploadStarted();

  public abstract void onUploadFinished();
}
