/*
 * Builds an album, in doInBackground, from the first ResultFolder passed to the task. A null
 * folder is skipped, and an empty argument list throws an index exception.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.lannorix.car.scan.AlbumImporter;
import com.lannorix.car.scan.ResultFolder;
import com.lannorix.lib.util.AsyncTask;

final class FolderDeleteTask extends AsyncTask<ResultFolder, Void, Void>
{
  @Override
  protected final Void doInBackground(ResultFolder... paramArrayOfResultFolder)
  {
    ResultFolder folder = paramArrayOfResultFolder[0];
    if (folder != null)AlbumImporter.createAlbumFromFolder(folder);
    return null;
  }
}
