/*
 * Lazily creates one shared cached thread pool whose threads come from BackgroundThreadFactory;
 * the class lock makes concurrent first calls create it only once.
 */
package com.lannorix.lib.api2.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static Executor executor = null;

    public static Executor getExecutor() {
        synchronized (ExecutorHolder.class) {
            if (executor == null) {
                executor = Executors
                        .newCachedThreadPool(new BackgroundThreadFactory());
            }
        }
        return executor;
    }
}
