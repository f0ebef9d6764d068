/*
 * Orders scanned folders newest first by last-modified time, passing the second argument's time
 * before the first's to Long.compare.
 */
package com.lannorix.car.scan;

import java.util.Comparator;

final class FolderDateComparator implements Comparator {
    FolderDateComparator(ScanRunnable scanRunnable) {
        this.scanRunnable = scanRunnable;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return Long.compare(((ResultFolder) obj1).getFile().lastModified(), ((ResultFolder) obj).getFile().lastModified());
    }

    final ScanRunnable scanRunnable;

}
