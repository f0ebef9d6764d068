/*
 * Orders files by last-modified time, oldest first, and returns 0 for equal times; files for which
 * lastModified reports 0, such as missing ones, sort before the rest.
 */
package com.lannorix.car.widget.wifiTransfer;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator<File>
{
  FileModifiedComparator(SingleSocketConnection paramSingleSocketConnection)
  {
    this.connection = paramSingleSocketConnection;
  }

  final SingleSocketConnection connection;

  @Override
  public final int compare(File file, File file1)
  {
    long first = file.lastModified();
    long second = file1.lastModified();
    return first < second ? -1 : (first == second ? 0 : 1);
  }
}
