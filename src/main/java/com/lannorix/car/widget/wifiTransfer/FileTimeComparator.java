/*
 * Sorts files oldest first by lastModified, giving the same result as Long.compare on the two
 * timestamps; for example, 100 against 250 returns -1.
 */
package com.lannorix.car.widget.wifiTransfer;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator
  implements Comparator<File>
{
  FileTimeComparator(WifiTransferServerHolder holder)
  {
    this.holder = holder;
  }

  final WifiTransferServerHolder holder;

  @Override
  public final int compare(File file, File file2)
  {
    long first = file.lastModified();
    long second = file2.lastModified();
    return first < second ? -1 : (first == second ? 0 : 1);
  }
}
