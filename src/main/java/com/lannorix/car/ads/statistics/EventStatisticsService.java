/*
 * Static entry point that returns the pending event log text from EventLogWriter for the given
 * context.
 */
package com.lannorix.car.ads.statistics;

import android.content.Context;

import com.lannorix.analytics.EventLogWriter;

/**
 * 事件统计数据: 取出本地事件日志中尚未上传的部分
 */
public final class EventStatisticsService {

    private EventStatisticsService() {
    }

    public static String getEventData(Context context) {
        return EventLogWriter.getInstance(context).takePendingLogs();
    }
}
