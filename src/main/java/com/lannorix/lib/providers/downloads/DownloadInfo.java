/*
 * Mutable record of one download's row data, progress and file path, filled by
 * DownloadDbHelper2.fromCursor.
 */
package com.lannorix.lib.providers.downloads;

/**
 * 下载信息
 */
public final class DownloadInfo {
    public long id;
    public long timestamp;
    public String mp3Url;
    public String trackInfo;
    public String realTitle;
    public int trackId;
    public int albumId;
    public int type;
    public int status;
    public int errorCode;
    public int source;
    public long downloadedBytes;
    public long fileSize;
    public long speed;

    @Override
    public final String toString() {
        // Prints id, status, URL, path and title, then progress as downloaded/total, then
        // timestamp; the double comma leaves one slot empty.
        return "[" + id + "," + status + "," + mp3Url + "," + trackInfo + "," + realTitle +
                ",," + downloadedBytes + "/" + fileSize + "," + timestamp + "]";
    }
}
