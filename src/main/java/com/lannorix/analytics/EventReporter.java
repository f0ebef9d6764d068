/*
 * Static entry points that all funnel into record, which writes one line through the
 * EventLogWriter singleton. The enter and exit variants build their labels from getPageInfo; every
 * other method passes the caller's event name and labels through unchanged. Calls with a null
 * context are dropped before the writer is touched.
 */
package com.lannorix.analytics;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 统计事件: 页面进入/离开和各种点击, 写入本地事件日志 (EventLogWriter)
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void recordEnter(Context context, String page) {
        // Writes the event "enter" with the labels [yyyyMMdd, HHmmss, page], so the page name
        // appears both as a field and as the last label.
        record(context, page, "enter", getPageInfo(context, page));
    }

    /**
     * This overload writes the caller's event name, not "enter".
     */
    public static void recordEnter(Context context, String page, String event, List<?> labels) {
        record(context, page, event, labels);
    }

    public static void recordExit(Context context, String page) {
        record(context, page, "exit", getPageInfo(context, page));
    }

    public static void report(Context context, String page, String event, List<?> labels) {
        record(context, page, event, labels);
    }

    public static void onEvent(Context context, String page, String event, List<?> labels) {
        record(context, page, event, labels);
    }

    public static void recordEvent(Context context, String page, String event, List<?> labels) {
        record(context, page, event, labels);
    }

    public static void reportEvent(Context context, String page, String event, List<?> labels) {
        record(context, page, event, labels);
    }

    public static void recordWithTags(Context context, String page, String event, List<?> tags) {
        record(context, page, event, tags);
    }

    /**
     * 页面信息: 日期, 时间, 页面名
     */
    public static List<String> getPageInfo(Context context, String page) {
        Date now = new Date();
        List<String> info = new ArrayList<String>();
        // Both formats read the same Date, so the date and time labels always describe the same
        // instant.
        info.add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        info.add(new SimpleDateFormat("HHmmss", Locale.US).format(now));
        info.add(page);
        return info;
    }

    private static void record(Context context, String page, String event, List<?> labels) {
        // No line is written and no error is raised.
        if (context == null) {
            return;
        }
        EventLogWriter.getInstance(context).write(page, event, labels);
    }
}
