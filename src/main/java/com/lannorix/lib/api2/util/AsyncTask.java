/*
 * Minimal AsyncTask. Each task wraps a TaskCallable in a TaskFuture. executeOnExecutor stores the
 * params on the callable and submits the future. Results go to the shared main-thread handler as
 * message 1 and progress as message 2. finish chooses onCancelled or onPostExecute by the
 * cancelled flag. TaskFuture.done posts a result only when taskInvoked is false.
 */
package com.lannorix.lib.api2.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 接口请求与图片处理用的 AsyncTask. doInBackground() 默认交给 fetch()
 */
public abstract class AsyncTask {
    /**
     * Up to 5 core threads, then a queue of 10, then extra threads up to 128, each idle extra
     * thread ending after 1s. Beyond 138 tasks in flight (128 running, 10 queued), execute throws
     * RejectedExecutionException.
     */
    static final Executor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new BackgroundThreadFactory());
    /**
     * Shared by all tasks; message 1 carries a result and message 2 carries progress.
     */
    static final MainThreadHandler handler = new MainThreadHandler();

    /**
     * Checked by publishProgress and finish; setting it does not stop the future by itself.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    final TaskCallable callable;
    final FutureTask future;

    public AsyncTask() {
        callable = new TaskCallable(this);
        future = new TaskFuture(this, callable);
    }

    /**
     * By default this defers to fetch, which returns null unless overridden.
     */
    protected Object doInBackground() {
        return fetch();
    }

    protected Object fetch() {
        return null;
    }

    protected void onPostExecute(Object result) {
    }

    protected void onProgressUpdate(Object[] values) {
    }

    protected void onCancelled() {
    }

    protected final void publishProgress(Object[] values) {
        // Progress is dropped once the task is flagged as cancelled.
        if (!cancelled.get()) {
            handler.obtainMessage(2, new TaskResult(this, values)).sendToTarget();
        }
    }

    public final AsyncTask executeOnExecutor(Executor executor, Void... params) {
        // Params are stored on the callable before submission, so they are in place when it runs.
        callable.params = params;
        executor.execute(future);
        return this;
    }

    final Object postResult(Object result) {
        handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();
        // Returns the result unchanged, so a caller can post and return in one expression.
        return result;
    }

    final void finish(Object result) {
        // The cancel flag wins even when a result was computed.
        if (cancelled.get()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }

    /** 未进入后台执行就被取消时, 仍然回到主线程收尾 (onCancelled) */
    static final class TaskFuture extends FutureTask {
        final AsyncTask task;

        @SuppressWarnings("unchecked")
        TaskFuture(AsyncTask task, TaskCallable callable) {
            super(callable);
            this.task = task;
        }

        @Override
        protected void done() {
            try {
                // done runs after completion, so get does not block; it throws
                // CancellationException if the future was cancelled.
                Object result = get();
                // Posts only when taskInvoked is still false, so the result is not delivered
                // twice.
                if (!task.taskInvoked.get()) {
                    task.postResult(result);
                }
            } catch (InterruptedException e) {
                // ignore
            } catch (ExecutionException e) {
                // The background failure is rethrown, with its original cause, on the thread that
                // completed the future.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                if (!task.taskInvoked.get()) {
                    // A null result is posted so finish still runs; it calls onCancelled only if
                    // the cancelled flag is set as well.
                    task.postResult(null);
                }
            }
        }
    }
}
