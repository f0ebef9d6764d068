/*
 * Bridges AsyncTask into a Callable: marks the task invoked, lowers the worker thread to
 * background priority, runs doInBackground, and returns what postResult gives for its result.
 */
package com.lannorix.lib.api2.util;

final class TaskCallable extends BaseTaskCallable {
    final AsyncTask task;

    TaskCallable( AsyncTask task ) {
        super( (byte) 0 );
        this.task = task;
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public final Object call() {
        task.taskInvoked.set( true );
        // background thread priority
        android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_BACKGROUND );
        return task.postResult( task.doInBackground() );
    }
}
