/*
 * Chooses, for each multipart part, which data callback receives that part's bytes; one
 * UploadState per upload is shared between the callbacks.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.text.TextUtils;

import com.lannorix.lib.api2.model.Track;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.MultipartFormDataBody.MultipartCallback;
import com.koushikdutta.async.http.body.Part;

final class MultipartPartCallback implements MultipartCallback
{
  final UploadState state;
  final UploadRequestHandler owner;
  final MultipartFormDataBody body;

  @Override
  public final void onPart(Part part)
  {
    // File parts always get a fresh FileDataCallback. Other parts get a FilenameDataCallback only
    // while no data callback is set, so once a file part has been seen, later non-file parts keep
    // feeding FileDataCallback.
    if (part.isFile())
    {
      body.setDataCallback(new FileDataCallback(this));
    }
    else if (body.getDataCallback() == null)
    {
      body.setDataCallback(new FilenameDataCallback(this));
    }
    // A part whose file name is non-empty but fails the program-file-name check is reported to the
    // UI through showMessage with that name.
    if (!TextUtils.isEmpty(part.getFilename()) && !Track.isProgramFileName(part.getFilename()))
    {
      this.owner.holder.uiCallback.showMessage(part.getFilename());
    }
  }

  MultipartPartCallback(UploadRequestHandler handler, MultipartFormDataBody body, UploadState state)
  {
    this.owner = handler;
    this.body = body;
    this.state = state;
  }
}
