/*
 * Appends one tab-separated line per event (timestamp, page, event, comma-joined labels) to a
 * private file, then hands the whole accumulated text to an upload call and deletes the file. The
 * single process-wide instance owns the file. write and takePendingLogs both lock that instance,
 * so a take never sees half an append and never deletes a line written while it reads.
 * uploadPendingLogs reads and clears the file through takePendingLogs, then passes the text to
 * UploadService; the text is empty when nothing is pending or the read failed.
 */
package com.lannorix.analytics;

import android.content.Context;

import com.lannorix.car.ads.statistics.UploadService;
import com.lannorix.lib.api2.JavaApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地事件日志: 每个事件一行 (时间, 页面, 事件, 标签), 保存在应用私有目录, 上传前一直保留
 */
public final class EventLogWriter {
    /**
     * Created lazily and only under the class lock in getInstance, so concurrent first calls still
     * share one writer.
     */
    private static EventLogWriter instance;

    private final Context context;
    private final File logFile;

    private EventLogWriter(Context context) {
        this.context = context;
        // getDir creates the private "event_log" directory if it is missing; the file itself is
        // created by the first append.
        this.logFile = new File(context.getDir("event_log", Context.MODE_PRIVATE), "events.log");
    }

    public static synchronized EventLogWriter getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from pinning an Activity; the
            // passed context is used only if that lookup returns null.
            Context app = context.getApplicationContext();
            instance = new EventLogWriter(app != null ? app : context);
        }
        return instance;
    }

    /**
     * 追加一条事件
     */
    public synchronized void write(String page, String event, List<?> labels) {
        StringBuilder sb = new StringBuilder();
        // Local time to the second, a fixed 19-character field that leads every line.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // clean turns tabs, newlines and commas into spaces, so a field can never split a line or
        // a column; for example a page of "a\tb" is written as "a b".
        sb.append('\t').append(clean(page)).append('\t').append(clean(event)).append('\t');
        // With null labels the last field is empty, but the tab before it stays, so each line
        // still has four fields.
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // String.valueOf writes a null element as the text "null".
                sb.append(clean(String.valueOf(labels.get(i))));
            }
        }
        sb.append('\n');
        OutputStream out = null;
        try {
            // Append mode keeps earlier lines until takePendingLogs deletes the file.
            out = new FileOutputStream(logFile, true);
            out.write(sb.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write is only printed, and that event is lost.
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 取出尚未上传的日志 (取出后从待上传日志中删除)
     */
    public synchronized String takePendingLogs() {
        // No file means nothing is pending, so an empty string is returned.
        if (!logFile.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(logFile);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            // The stream is closed before the delete, and in is set to null so finally does not
            // close it a second time.
            close(in);
            in = null;
            // The file is removed only after a full read, so the next write starts a fresh file.
            logFile.delete();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the file is left in place, so its lines stay pending for the next
            // take.
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 把待上传的日志交给上传队列
     */
    public void uploadPendingLogs() {
        // Not locked itself; only the take is, so an event written meanwhile lands either in this
        // text or in the new file.
        UploadService.upload(context, JavaApiClient.FileType.event, takePendingLogs());
    }

    private static String clean(String s) {
        // Null becomes an empty field rather than the text "null".
        return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace(',', ' ');
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
