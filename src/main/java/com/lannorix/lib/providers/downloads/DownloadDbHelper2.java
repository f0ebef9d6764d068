/*
 * Static helpers that turn one row of the download table into a DownloadInfo, and write a row's
 * status back. fromCursor reads the columns by name, then looks up the album and track through
 * TrackAlbumStore to build the local file path. updateStatus changes only the status column of the
 * row whose _id matches, through the content resolver at CarDataProvider.TRACK_URI.
 */
package com.lannorix.lib.providers.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

/**
 * 下载数据管理
 */
public final class DownloadDbHelper2 {

    /**
     * 转换Cursor为DownloadInfo
     */
    public static DownloadInfo fromCursor(Cursor c) {
        // Columns are found with getColumnIndexOrThrow, so a cursor that lacks any of these
        // columns throws IllegalArgumentException instead of returning a partly filled object.
        DownloadInfo info = new DownloadInfo();
        info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        info.mp3Url = c.getString(c.getColumnIndexOrThrow("mp3_url"));
        info.status = c.getInt(c.getColumnIndexOrThrow("status"));
        info.fileSize = c.getLong(c.getColumnIndexOrThrow("file_size"));
        info.realTitle = c.getString(c.getColumnIndexOrThrow("real_title"));
        info.trackId = c.getInt(c.getColumnIndexOrThrow("track_id"));
        info.albumId = c.getInt(c.getColumnIndexOrThrow("album_id"));
        info.source = c.getInt(c.getColumnIndexOrThrow("source"));
        info.type = c.getInt(c.getColumnIndexOrThrow("type"));
        // Any failure while building the path, such as a null track, is logged and swallowed;
        // trackInfo then stays null while the other fields stay filled.
        try {
            // 设置下载文件路径
            Album album = TrackAlbumStore.getAlbum(info.albumId, info.type, info.source);
            Track track = TrackAlbumStore.getTrack(info.trackId, info.albumId, info.type, info.source);
            // A missing album gives an empty album title instead of failing, so the path can still
            // be built.
            track.setAlbumTitle(album == null ? "" : album.getTitle());
            info.trackInfo = FileUtils.getTrackFilePath(track);
        } catch (Exception e) {
            Log.e("download", e.getMessage(), e);
        }
        return info;
    }

    /**
     * 更新下载状态
     */
    public static void updateStatus(Context context, DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("status", info.status);
        String selection = "_id =  ? ";
        // The id is passed as a string argument, so only the one matching row is updated.
        String[] selectionArgs = {info.id + ""};
        context.getContentResolver().update(CarDataProvider.TRACK_URI, values,
                selection, selectionArgs);
    }
}
