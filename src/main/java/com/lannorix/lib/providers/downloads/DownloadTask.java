/*
 * Runs one download on a worker thread: it streams mp3Url into a .tmp file beside trackInfo,
 * renames that file into place on success, and writes progress into the task's row through
 * DownloadProvider at most once a second. Success sets status 20 and calls
 * DownloadDbHelper2.updateStatus. A failure not caused by stop() sets status 13 with error 1 and,
 * when an Activity was given, posts a RetryToastTask to the main thread. Because runner is
 * volatile, the read loop sees a stop() between reads.
 */
package com.lannorix.lib.providers.downloads;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannorix.car.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一首节目: mp3Url 写入 trackInfo 指向的文件, 状态 10 → 20 (完成) 或 13 (失败),
 * 进度写入 DownloadProvider.
 */
final class DownloadTask implements Runnable {

    final Context mContext;
    final Activity mActivity;
    final DownloadInfo mInfo;
    /** the thread of the current run; stop() ends it, a later run() starts again */
    private volatile Thread runner;

    DownloadTask(Context context, Activity activity, DownloadInfo info) {
        this.mContext = context;
        this.mActivity = activity;
        this.mInfo = info;
    }

    final long getTaskId() {
        return mInfo.id;
    }

    final DownloadInfo getDownloadInfo() {
        return mInfo;
    }

    final void stop() {
        runner = null;
    }

    private boolean stopped() {
        // True when stop() cleared runner or a newer run() on another thread replaced it, so the
        // older thread ends quietly.
        return runner != Thread.currentThread();
    }

    @Override
    public final void run() {
        runner = Thread.currentThread();
        File target = new File(mInfo.trackInfo);
        File temp = new File(mInfo.trackInfo + ".tmp");
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(mInfo.mp3Url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, so fileSize may be -1
            // until the download completes.
            mInfo.fileSize = conn.getContentLength();
            mInfo.downloadedBytes = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long start = System.currentTimeMillis();
                long lastSave = start;
                int n;
                while (!stopped() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    mInfo.downloadedBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastSave >= 1000) {
                        // Average bytes per second since start: 3,000,000 bytes after 2,000 ms
                        // gives 1,500,000; max(1, …) avoids dividing by zero.
                        mInfo.speed = mInfo.downloadedBytes * 1000 / Math.max(1, now - start);
                        saveProgress();
                        lastSave = now;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stopped download keeps its .tmp file and writes no final status.
            if (stopped()) {
                return;
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename failed: " + target);
            }
            // The counted bytes replace the header length, which may have been -1.
            mInfo.fileSize = mInfo.downloadedBytes;
            mInfo.status = 20;
            saveProgress();
            DownloadDbHelper2.updateStatus(mContext, mInfo);
        } catch (Exception e) {
            Logger.logError("download", "download fail " + mInfo, e);
            // A thread that was stopped leaves the status untouched even when an exception ended
            // it.
            if (stopped()) {
                return;
            }
            // Removes the partial file; a later run restarts from byte 0 anyway, since it resets
            // downloadedBytes and truncates the temp file.
            temp.delete();
            mInfo.status = 13;
            mInfo.errorCode = 1;
            saveProgress();
            DownloadDbHelper2.updateStatus(mContext, mInfo);
            if (mActivity != null) {
                new Handler(Looper.getMainLooper()).post(new RetryToastTask(this));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies the in-memory progress into the task's row, selected by _id; the keys are columns of
     * table_download from DownloadDbHelper.
     */
    private void saveProgress() {
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(mInfo.status));
        values.put("reason", Integer.valueOf(mInfo.errorCode));
        values.put("speed", Long.valueOf(mInfo.speed));
        values.put("total_bytes", Long.valueOf(mInfo.fileSize));
        values.put("current_bytes", Long.valueOf(mInfo.downloadedBytes));
        mContext.getContentResolver().update(DownloadProvider.CONTENT_URI, values,
                "_id = ? ", new String[]{String.valueOf(mInfo.id)});
    }
}
