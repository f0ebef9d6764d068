/*
 * Orders files for the picker list with directories always before plain files. Two entries of the
 * same kind are ordered by activity.sortType, which is read on every comparison, so a changed sort
 * type takes effect on the next sort.
 */
package com.lannorix.car.activity;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/** 目录在前，再按排序方式比较 */
final class FileSortComparator implements Comparator<File> {
    final ScanningCustomActivity activity;

    FileSortComparator(ScanningCustomActivity scanningCustomActivity){
        activity=scanningCustomActivity;
    }
    @Override
    public int compare(File file, File file1) {
        int i;
        boolean flag = file.isDirectory();
        boolean flag1 = file1.isDirectory();
        if (flag && !flag1) {
            i = -1;
        } else if (!flag && flag1) {
            i = 1;
        } else {
            // Any sortType other than 1 to 5, including 0, falls through to the default
            // ascending-name order.
            switch (activity.sortType) {
                case 1: // 名称降序
                    i = file1.getName().toLowerCase(Locale.getDefault()).compareTo(file.getName().toLowerCase(Locale.getDefault()));
                    break;

                case 2: // 大小升序
                    // The boxed Long compare orders by numeric size, so a 900-byte file sorts
                    // before a 1200-byte one in this ascending case.
                    i = Long.valueOf(file.length()).compareTo(Long.valueOf(file1.length()));
                    break;

                case 3: // 大小降序
                    i = Long.valueOf(file1.length()).compareTo(Long.valueOf(file.length()));
                    break;

                case 4: // 修改时间升序
                    i = Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
                    break;

                case 5: // 修改时间降序
                    i = Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file.lastModified()));
                    break;

                default: // 名称升序
                    // Names are lowercased in the default locale first, so "alpha" sorts before
                    // "Zeta"; a raw compare would put "Zeta" first because uppercase letters come
                    // before lowercase ones.
                    i = file.getName().toLowerCase(Locale.getDefault()).compareTo(file1.getName().toLowerCase(Locale.getDefault()));
                    break;
            }
        }
        return i;
    }

}
