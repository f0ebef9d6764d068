/*
 * Downloads an album's voice file into a .tmp file and renames it to info.path. It then reports
 * the outcome to the media DAO through saveAlbumVoice, including when no URL is set or the
 * download fails. Status stays 13 unless the reply is 200, the copy finishes and the rename
 * succeeds, which sets it to 20.
 */
package com.lannorix.lib.providers.downloads.voice;

import android.content.Context;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.util.Logger;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载专辑语音到 FileUtils.getAlbumVoicePath, 语音状态 20 为已下载 (待同步), 13 为失败
 */
final class DownloadVoiceTask implements Runnable {
    final Context context;
    final DownloadVoiceInfo info;
    final Album album;

    DownloadVoiceTask(Context context, DownloadVoiceInfo info, Album album) {
        this.context = context;
        this.info = info;
        this.album = album;
    }

    @Override
    public final void run() {
        // Defaults to failure: an empty URL, a non-200 reply, a caught exception or a failed
        // rename all leave it at 13.
        int status = 13;
        if (!StringUtils.isEmpty(info.voiceUrl)) {
            File target = new File(info.path);
            File temp = new File(info.path + ".tmp");
            HttpURLConnection conn = null;
            try {
                target.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(info.voiceUrl).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // There is no progress or cancellation check here; the loop runs until end
                        // of stream or a read error.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (temp.renameTo(target)) {
                        status = 20;
                    }
                }
            } catch (Exception e) {
                Logger.logError("download", "voice download fail " + info.voiceUrl, e);
            } finally {
                // After a successful rename nothing exists at the temp path; otherwise this
                // removes a partial download.
                temp.delete();
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Also reached after caught exceptions, so the album is recorded as 13 rather than left
        // unmarked.
        BaseApplication.instance.mediaProvider.dao.saveAlbumVoice(album, status);
    }
}
