/*
 * Static helpers for local files: sizes and their readable form, external storage state, recursive
 * deletion, and the download paths of tracks and albums. Downloaded tracks sit under the
 * application's tracks path, in a folder named from the encoded album title and id.
 * getAlbumDirPath and getAlbumVoicePath build that same folder through getAlbumFolderName.
 * deleteTrackFile and getTrackFileSize resolve a track through getTrackFilePath, so changing that
 * path layout changes what they delete and measure.
 */
package com.lannorix.car.util;

import android.os.Environment;
import android.util.Log;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 *
 */
public final class FileUtils {

    public static long getFileSize(String fileName) {
        // A missing file gives 0, the same as an empty one.
        long size = 0;
        File file = new File(fileName);
        if (file.exists()) {
            size = file.length();
        }

        return size;
    }

    public static String formatFileSize(long fileSize) {
        String fileSizeString;
        // The #.00 pattern always prints two decimals and no leading zero, and each unit starts at
        // 1024 of the previous one. For example, 1536 bytes gives 1.5, printed as "1.50KB", while
        // 0 bytes gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }

        return fileSizeString;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static boolean deleteDirectoryTree(File file, boolean deleteRoot) {
        // Returns false for a missing path or a plain file, and otherwise true only if every
        // delete succeeded. deleteRoot is also passed down the recursion, so with false the
        // subdirectories are emptied but kept, and with true each is removed along with the root.
        boolean result = false;
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            result = true;
            for (File f : files) {
                if (f.isDirectory()) {
                    result &= deleteDirectoryTree(f, deleteRoot);
                } else {
                    result &= f.delete();
                }
            }
            if (deleteRoot) {
                result &= file.delete();
            }
        }

        return result;
    }

    public static boolean deleteDirectory(String fileName) {
        File file = new File(fileName);
        return deleteDirectoryTree(file, false);
    }

    /**
     * 查看sd卡是否可用
     *
     * @return
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 递归删除文件夹以及其中包含的所有文件.
     *
     * @param fileOrDirectory 要删除的文件或文件夹
     */
    private static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                // 如果开始的file为文件
                fileOrDirectory.delete();
                return;
            } else if (fileOrDirectory.isDirectory()) {
                // --1如果开始的file为文件夹
                File[] fileArray = fileOrDirectory.listFiles();
                // --2如果文件夹为空，则删除文件夹
                if (fileArray == null || fileArray.length == 0) {
                    fileOrDirectory.delete();
                    return;
                }
                // --3文件夹非空，遍历递归
                for (int i = 0; i < fileArray.length; i++) {
                    // Children go first because File.delete removes only empty directories; delete
                    // results are ignored, so parts of the tree can remain.
                    deleteRecursively(fileArray[i]);
                }
                // ----当前文件夹下所有文件已经删除-->删除当前文件夹
                fileOrDirectory.delete();
            }
        }
    }

    public static void deleteTrackFile(Track track) {
        if (track == null) {
            return; // 如果值为null的话,不需要删除文件
        } else if (track.getType() == Constants.TrackType.LOCAL.getIntValue() && track.getSource() != Constants.TrackSource.LOCAL_WIFI_IMPORT.getIntValue()) { // 本地音频且不是WiFi导入的,不删除文件
            return;
        }
        // Only remote tracks and WiFi-imported local tracks get this far; for a local track the
        // path is its stored URL, so the imported file itself is removed.
        String fileName = getTrackFilePath(track);
        // 删除文件
        deleteRecursively(new File(fileName));
    }

    /**
     * 获取下载后文件路径
     *
     * @param track
     * @return
     */
    public static String getTrackFilePath(Track track) {
        String fileName;
        if (track == null) {
            fileName = "";
        } else if (track.getType() == Constants.TrackType.LOCAL.getIntValue()) { // 本地音频直接返回存储路径
            fileName = track.getTrackUrl32kbits();
        } else {
            StringBuilder sbFileName = new StringBuilder();
            // Builds tracksPath + encodedAlbumTitle_albumId/ + encodedTitle_id + full extension.
            // For example, album "A" with id 7 and track "T" with id 42 and extension ".mp3" give
            // tracksPath + "A_7/T_42.mp3".
            sbFileName.append(BaseApplication.instance.getTracksPath())
                    .append(track.getEncodedAlbumTitle() + "_" + track.getAlbumId() + "/")
                    .append(track.getEncodedTitle() + "_" + track.getId() + track.getFullExtension());
            fileName = sbFileName.toString();
        }

        return fileName;
    }

    /**
     * 获取专辑语音文件路径
     *
     * @param album
     * @return
     */
    public static String getAlbumVoicePath(Album album) {
        StringBuilder sbFileName = new StringBuilder();
        // Needs a non-null album because its id is read directly; the file is album_voice_<id>.mp3
        // inside the album's folder.
        sbFileName.append(BaseApplication.instance.getTracksPath()).append(getAlbumFolderName(album)).append("album_voice").append("_").append(album.getId()).append(".mp3");
        String strPath = sbFileName.toString();
        return strPath;
    }

    /**
     * 获取专辑文件夹路径
     *
     * @param album
     * @return
     */
    public static String getAlbumDirPath(Album album) {
        String strPath;
        if (album == null) {
            strPath = "";
        } else {
            strPath = BaseApplication.instance.getTracksPath() + getAlbumFolderName(album);
        }

        return strPath;
    }

    private static String getAlbumFolderName(Album album) {
        // Ends with a slash so a file name can be appended directly; a null album gives an empty
        // name.
        return album == null ? "" : album.getEncodedTitle() + "_" + album.getId() + "/";
    }

    /**
     * 获取track文件的大小
     *
     * @param track
     * @return
     */
    public static long getTrackFileSize(Track track) {
        long fileSize = 0;
        if (track != null) {
            String strFileName = getTrackFilePath(track);
            File file = new File(strFileName);
            // An existing file reports its real length; otherwise the size stored on the track is
            // used, so a track not yet downloaded still shows an expected size.
            if (file.exists()) {
                fileSize = file.length();
            } else {
                fileSize = track.getFileSize32kbits();
            }
        }

        return fileSize;
    }

    public static boolean moveFile(String srcPath, String fileName, String desPath) {
        // Copies srcPath+fileName to desPath+fileName in 1 KB chunks and deletes the source only
        // after both streams are closed. The paths are joined by plain concatenation, so directory
        // arguments need a trailing separator. Returns true once deletion was attempted, whatever
        // delete returned; any exception is logged and gives false.
        boolean isSuccess = false;
        try {
            File file = new File(desPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            InputStream inStream = new FileInputStream(srcPath + fileName); // 读入原文件
            FileOutputStream fs = new FileOutputStream(desPath + fileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            inStream.close();
            fs.flush();
            fs.close();

            // 删除原文件
            File oldfile = new File(srcPath + fileName);
            oldfile.delete();
            isSuccess = true;
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        return isSuccess;
    }
}
