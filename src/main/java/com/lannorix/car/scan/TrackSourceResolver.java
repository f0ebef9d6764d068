/*
 * Maps a scanned folder to a track source by checking whether it lies at or below one of a fixed
 * set of relative directories. These are resolved against external storage or, for paths outside
 * it, against the configured extra storage directory. Folders under none of them resolve to LOCAL.
 */
package com.lannorix.car.scan;

import android.os.Environment;

import com.lannorix.car.AppConfig;
import com.lannorix.car.constant.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 获取音频所属来源
 *
 */
public final class TrackSourceResolver {

    static Map<String, Constants.TrackSource> sourceMap = new HashMap<>();

    static {
        sourceMap.put("netease/cloudmusic/Music", Constants.TrackSource.LOCAL_NETEASE);
        sourceMap.put("Baidu_music/download", Constants.TrackSource.LOCAL_BAIDU);
        sourceMap.put("qqmusic/song", Constants.TrackSource.LOCAL_QQ);
        sourceMap.put("xiami", Constants.TrackSource.LOCAL_XIAMI);
        sourceMap.put("ttpod/song", Constants.TrackSource.LOCAL_TTPOD);
        sourceMap.put("DUOMI/down", Constants.TrackSource.LOCAL_DUOMI);
        sourceMap.put("kgmusic/download", Constants.TrackSource.LOCAL_KGMUSIC);
        sourceMap.put("KuwoMusic/music", Constants.TrackSource.LOCAL_KUWO);
        sourceMap.put("kuwomusic/music", Constants.TrackSource.LOCAL_KUWO);
    }

    public static Constants.TrackSource resolveSource(ResultFolder resultFolder) {
        File file = resultFolder.getFile();
        // HashMap iteration order is unspecified, so the first matching entry wins with no set
        // priority between entries.
        for (Map.Entry<String, Constants.TrackSource> entry : sourceMap.entrySet()) {
            String path = entry.getKey();
            File root = Environment.getExternalStorageDirectory();
            // Paths containing the external storage root are checked only under that root. For
            // example, folder root/A/B/sub matches key A/B because isUnder climbs from sub up to
            // root/A/B.
            if (file.getPath().contains(root.getPath())) {
                if (isUnder(new File(root, path), file)) {
                    return entry.getValue();
                }
            } else {
                File a40mRoot = AppConfig.getInstance().getFirstStorageDir();
                if (a40mRoot != null && a40mRoot.isDirectory() && isUnder(new File(a40mRoot, path), file)) {
                    return entry.getValue();
                }
            }
        }
        return Constants.TrackSource.LOCAL;
    }

    /**
     * True when path equals toCheck or one of its ancestors does, climbing with getParentFile
     * until there is no parent left.
     */
    private static final boolean isUnder(File toCheck, File path) {
        if (toCheck.equals(path)) {
            return true;
        }
        while (true) {
            path = path.getParentFile();
            if (path == null) {
                return false;
            } else if (toCheck.equals(path)) {
                return true;
            }
        }
    }
}
