/*
 * Reads a non-file multipart value as the upload's target file name and, for the first usable
 * name, opens a buffered stream to that name in the music import folder. The name and the stream
 * go into the UploadState shared with FileDataCallback. FileDataCallback writes bytes only once
 * the stream is set, so this value must reach the server before the file part does.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.os.Environment;
import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.lib.api2.model.Track;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

final class FilenameDataCallback implements DataCallback
{
  final MultipartPartCallback owner;

  @Override
  public final void onDataAvailable(DataEmitter emitter, ByteBufferList bb)
  {
    String string = bb.readString();

    // The form value may carry a trailing line break
    String filename = string;
    // A value that fails the program-file-name check has its last two characters removed and is
    // checked again, so a trailing "\r\n" is stripped. A value that still fails, or that has two
    // characters or fewer, becomes null.
    if (!Track.isProgramFileName(string))
    {
      if (string.length() > 2)
      {
        filename = string.substring(0, string.length() - 2);
        if (!Track.isProgramFileName(filename))
        {
          filename = null;
        }
      }
      else
      {
        filename = null;
      }
    }

    // Only the first usable name of an upload is taken; once fileName is set, later values are
    // ignored.
    if (TextUtils.isEmpty(this.owner.state.fileName) && !TextUtils.isEmpty(filename))
    {
      WifiTransferServerHolder holder = this.owner.owner.holder;
      UploadState state = this.owner.state;
      state.fileName = filename;
      File file = Environment.getExternalStorageDirectory();
      holder.importPath = BaseApplication.getMusicImportPath();
      // With no import path configured, onUploadStarted is called and no stream is opened, so the
      // file's bytes are not saved.
      if (TextUtils.isEmpty(holder.importPath))
      {
        holder.uiCallback.onUploadStarted();
      }
      else
      {
        StringBuilder path1 = new StringBuilder();
        path1.append(holder.importPath);
        // The storage root is prefixed when the import path does not already contain it, so
        // storage "/sdcard" and import path "/Music" give "/sdcard/Music". If that is not an
        // existing directory, the raw import path is used instead.
        if (!path1.toString().contains(file.getPath()))
        {
          path1.insert(0, file.getPath());
        }
        File fileParentElements = new File(path1.toString());
        //目录不存在 或找不到目录
        if (!fileParentElements.exists() || !fileParentElements.isDirectory())
        {
          path1.replace(0, path1.length(), holder.importPath);
          fileParentElements = new File(path1.toString());
        }
        state.file = new File(fileParentElements, state.fileName);
        BufferedOutputStream stream = null;
        try
        {
          stream = new BufferedOutputStream(new FileOutputStream(state.file));
        }
        catch (FileNotFoundException e)
        {
          e.printStackTrace();
        }
        // When the file cannot be opened, stream stays null and FileDataCallback drops this
        // upload's data.
        state.stream = stream;
      }
      this.owner.owner.holder.uiCallback.onUploadFinished();
    }

  }

  FilenameDataCallback(MultipartPartCallback paramMultipartPartCallback)
  {
    super();
    this.owner = paramMultipartPartCallback;
  }
}
