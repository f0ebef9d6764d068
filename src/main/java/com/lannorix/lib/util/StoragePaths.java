/*
 * Collects storage root paths from the primary external storage and the SECONDARY_STORAGE
 * environment variable.
 */
package com.lannorix.lib.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已挂载的存储目录: 主外部存储在前, 其后为 SECONDARY_STORAGE 中存在的目录
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        // The primary root is listed only when its state is MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            // SECONDARY_STORAGE holds paths joined by File.pathSeparator; empty entries, paths
            // already listed, non-directories and unreadable directories are skipped.
            for (String path : secondary.split(File.pathSeparator)) {
                File dir = new File(path);
                if (path.length() > 0 && !paths.contains(path) && dir.isDirectory() && dir.canRead()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
