package com.lannorix.car.scan;

import java.util.Comparator;

final class FileDateComparator implements Comparator {
    FileDateComparator(ScanRunnable scanRunnable) {
        this.scanRunnable = scanRunnable;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return (int) (((ResultFile) obj1).getFile().lastModified() - ((ResultFile) obj).getFile().lastModified());
    }

    final ScanRunnable scanRunnable;
}
