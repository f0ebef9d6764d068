/*
 * Appends each piece of statistics data to a queue file for its type, then calls upload(Context)
 * to send the queue. The class lock serialises the appends so concurrent writes to one file do not
 * interleave.
 */
package com.lannorix.car.ads.statistics;

import android.content.Context;

import com.lannorix.lib.api2.JavaApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 统计数据 (启动/播放/事件) 的上传队列. 数据先存进应用私有目录下按类型分开的文件;
 * 应用没有统计上传接口, 所以队列里的数据一直保留在本地.
 */
public final class UploadService {

    private UploadService() {
    }

    /**
     * 发送队列中的数据: 没有上传接口, 数据保留在队列文件中
     */
    public static void upload(Context context) {
    }

    /**
     * 把一段数据加入该类型的上传队列, 再发送队列
     */
    public static void upload(Context context, JavaApiClient.FileType type, String data) {
        // A null context or null or empty data returns early, so nothing is queued and no file is
        // created.
        if (context == null || data == null || data.length() == 0) {
            return;
        }
        synchronized (UploadService.class) {
            OutputStream out = null;
            try {
                // Append mode keeps earlier queued data; the file is created if it does not exist.
                out = new FileOutputStream(getQueueFile(context, type), true);
                // No separator is added between entries.
                out.write(data.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        upload(context);
    }

    private static File getQueueFile(Context context, JavaApiClient.FileType type) {
        // A type named T maps to T.log inside the app's private upload directory, which getDir
        // creates if missing.
        return new File(context.getDir("upload", Context.MODE_PRIVATE), type.name() + ".log");
    }
}
