/*
 * Mutable state for one upload: the chosen file name, the target file and its open stream.
 * FilenameDataCallback fills it, and the data and completion callbacks read it.
 */
package com.lannorix.car.widget.wifiTransfer;

import java.io.BufferedOutputStream;
import java.io.File;

final class UploadState
{
  String fileName;
  BufferedOutputStream stream;
  File file;

  final WifiTransferServerHolder holder;

  UploadState(WifiTransferServerHolder messenger)
  {
    this.holder = messenger;
  }
}
