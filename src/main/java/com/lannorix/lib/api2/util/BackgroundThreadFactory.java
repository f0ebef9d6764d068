/*
 * Names each created thread "AsyncTask #n", numbering from 1 in creation order.
 */
package com.lannorix.lib.api2.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程: 依次编号命名
 */
final class BackgroundThreadFactory implements ThreadFactory {
    /**
     * An atomic counter, so threads created concurrently still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + count.getAndIncrement());
    }
}
