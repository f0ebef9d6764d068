/*
 * Maps page start and end to "enter" and "exit" lines in the local event log, each labelled with
 * the date, time and page name.
 */
package com.lannorix.analytics;

import android.content.Context;

/**
 * 页面统计 (写入本地事件日志, 见 EventReporter)
 */
public final class PageTracker {

    private PageTracker() {
    }

    public static void onPageStart(Context context, String page) {
        EventReporter.recordEnter(context, page);
    }

    public static void onPageEnd(Context context, String page) {
        EventReporter.recordExit(context, page);
    }
}
