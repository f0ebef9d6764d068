/*
 * Orders scan result files newest first by last-modified time. compare returns -1 when the first
 * file is newer, 1 when it is older and 0 when the times are equal.
 */
package com.lannorix.car.scan;

import java.util.Comparator;

final class FileDateComparator implements Comparator {
    FileDateComparator(ScanRunnable scanRunnable) {
        this.scanRunnable = scanRunnable;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        long t1 = ((ResultFile) obj1).getFile().lastModified();
        long t0 = ((ResultFile) obj).getFile().lastModified();
        return t1 < t0 ? -1 : (t1 == t0 ? 0 : 1);
    }

    final ScanRunnable scanRunnable;
}
