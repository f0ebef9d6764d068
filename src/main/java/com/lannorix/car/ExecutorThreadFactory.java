/*
 * Names threads "BaseApplication #1", "#2" and so on; the atomic counter keeps the numbers unique
 * when several threads are created at once.
 */
package com.lannorix.car;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用线程池的线程: 依次编号命名
 */
final class ExecutorThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BaseApplication #" + count.getAndIncrement());
    }
}
