/*
 * Runs when an upload request body ends. It replies with an empty JSON object and closes the
 * output stream. For a saved file it then reads the media metadata, gives the file name to the UI,
 * and passes the retriever to WifiTransferServerHolder.applyMetadata.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.media.MediaMetadataRetriever;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

final class UploadCompletedCallback implements CompletedCallback
{
  final AsyncHttpServerResponse response;
  final UploadRequestHandler owner;
  final UploadState state;

  @Override
  public final void onCompleted(Exception ex)
  {
    // The reply is sent before any file handling, so the client gets an empty JSON object whatever
    // happens afterwards.
    response.send(new JSONObject());
    if (state.stream != null)
    {
      try
      {
        state.stream.close();
        if (state.file != null && state.file.exists())
        {
          String path = state.file.getPath();
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          try
          {
            // If neither the path nor the file descriptor can be set, the catch returns. The
            // finally block still runs, though, so showUrl and applyMetadata are called for every
            // file that exists.
            retriever.setDataSource(path);
          }
          catch (Exception e)
          {
            // Fall back to reading the file through its descriptor
            try
            {
              FileInputStream fin = new FileInputStream(path);
              retriever.setDataSource(fin.getFD());
            }
            catch (Exception e2)
            {
              e2.printStackTrace();
              return;
            }
          }
          finally
          {
            owner.holder.uiCallback.showUrl(state.fileName);
            WifiTransferServerHolder.applyMetadata(owner.holder, retriever, state.fileName);
          }
        }
      }
      catch (IOException e1)
      {
        // When closing the stream throws, all metadata handling is skipped for this upload.
        e1.printStackTrace();
      }
    }

  }

  UploadCompletedCallback(UploadRequestHandler owner, AsyncHttpServerResponse response, UploadState state)
  {
    super();
    this.owner = owner;
    this.response = response;
    this.state = state;
  }
}
