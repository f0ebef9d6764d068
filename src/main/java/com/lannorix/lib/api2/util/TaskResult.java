/*
 * Pairs a task with the values that a MainThreadHandler message delivers to it.
 */
package com.lannorix.lib.api2.util;

final class TaskResult<Data> {
    final AsyncTask task;
    final Data[] data;

    @SuppressWarnings( "unchecked" )
    TaskResult( AsyncTask asyncTask, Data... data ) {
        this.task = asyncTask;
        this.data = data;
    }
}
