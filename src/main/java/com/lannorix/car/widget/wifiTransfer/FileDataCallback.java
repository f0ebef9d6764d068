/*
 * Streams the bytes of an uploaded file part into the output stream that FilenameDataCallback
 * opened in the shared UploadState, and calls the UI's onUploadFinished after each chunk is
 * written.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

import java.io.IOException;

final class FileDataCallback implements DataCallback
{
  final MultipartPartCallback owner;

  @Override
  public final void onDataAvailable(DataEmitter emitter, ByteBufferList bb)
  {
    // Data that arrives before a stream exists, or after opening the stream failed, is dropped
    // without being written or recycled.
    if (this.owner.state.stream != null)
    {
      try
      {
        byte[] progressObject = bb.getAllByteArray();
        this.owner.state.stream.write(progressObject);
        this.owner.owner.holder.uiCallback.onUploadFinished();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      bb.recycle();
    }
  }

  FileDataCallback(MultipartPartCallback owner)
  {
    super();
    this.owner = owner;
  }
}
