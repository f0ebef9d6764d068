/*
 * Runs submitted runnables one at a time, in order, on AsyncTask.threadPoolExecutor. Each is
 * wrapped in a SerialRunnable, whose completion calls scheduleNext to hand over the next queued
 * item; a null runningTask means nothing is in flight.
 */
package com.lannorix.lib.api2.util;

import java.util.LinkedList;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
    Runnable runningTask;
    final LinkedList<Runnable> taskQueue = new LinkedList<Runnable>();

    private SerialExecutor() {
    }

    SerialExecutor( byte ignored ) {
        this();
    }

    @Override
    public final synchronized void execute( Runnable runnable ) {
        this.taskQueue.offer( new SerialRunnable( this, runnable ) );
        if ( this.runningTask == null ) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        if ( ( this.runningTask = this.taskQueue.poll() ) != null ) {
            AsyncTask.threadPoolExecutor.execute( this.runningTask );
        }
    }
}
