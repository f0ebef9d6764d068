/*
 * A static entry point that passes calls on: onEvent forwards its arguments unchanged to
 * EventReporter.onEvent, and sendPending calls uploadPendingLogs on the EventLogWriter obtained
 * for the context.
 */
package com.lannorix.statistics;

import android.content.Context;

import com.lannorix.analytics.EventLogWriter;
import com.lannorix.analytics.EventReporter;

import java.util.List;

/**
 * 统计事件与待上传日志 (见 EventReporter, EventLogWriter)
 */
public final class StatisticsAgent {

    private StatisticsAgent() {
    }

    public static void onEvent(Context context, String page, String event, List<?> labels) {
        EventReporter.onEvent(context, page, event, labels);
    }

    public static void sendPending(Context context) {
        EventLogWriter.getInstance(context).uploadPendingLogs();
    }
}
