/*
 * Two aliases for EventReporter.onEvent: both write one event line to the local log, with the same
 * null-context drop.
 */
package com.lannorix.analytics;

import android.content.Context;

import java.util.List;

/**
 * 事件统计 (写入本地事件日志, 见 EventReporter)
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void onEvent(Context context, String page, String event, List<?> labels) {
        EventReporter.onEvent(context, page, event, labels);
    }

    public static void trackEvent(Context context, String page, String event, List<?> labels) {
        EventReporter.onEvent(context, page, event, labels);
    }
}
