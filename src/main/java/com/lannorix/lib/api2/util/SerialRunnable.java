/*
 * Wraps a runnable for SerialExecutor.
 */
package com.lannorix.lib.api2.util;

final class SerialRunnable implements Runnable {
    final SerialExecutor executor;
    final Runnable runnable;

    SerialRunnable( SerialExecutor executor, Runnable runnable ) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // The finally block advances the queue even when the runnable throws; without it
        // runningTask would never clear and later tasks would wait forever.
        try {
            this.runnable.run();
            return;
        } finally {
            this.executor.scheduleNext();
        }
    }
}
