/*
 * Runs doInBackground on a pool thread and relays progress and the result to the main thread
 * through one shared handler. executeOnExecutor calls onPreExecute on the caller's thread, then
 * queues a FutureTask wrapping WorkerCallable. The callable posts its own result;
 * WorkerFuture.done posts a null result only for a task cancelled before it started. The
 * main-thread handler then calls onPostExecute, or onCancelled if cancel() was called at any
 * point. Each instance can be executed only once.
 */
package com.lannorix.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Android AsyncTask 的副本: 后台执行 doInBackground, 在主线程回调 onPreExecute / onProgressUpdate / onPostExecute
 */
public abstract class AsyncTask<Params, Progress, Result> {
    static final int MESSAGE_POST_RESULT = 1;
    static final int MESSAGE_POST_PROGRESS = 2;

    private static final ThreadFactory threadFactory = new AsyncTaskThreadFactory();
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
    /**
     * Five core threads; extra threads up to 128 start only once 128 tasks are queued and end
     * after 1 s idle. With both the queue and the pool full, execute throws
     * RejectedExecutionException.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, poolWorkQueue, threadFactory);

    /** 主线程 handler: 消息 1 为结果, 消息 2 为进度 (obj 为 AsyncTaskResult) */
    public static final Handler handler = new InternalHandler();

    /**
     * Read by publishProgress and finish; once it is set, no further progress is posted and finish
     * calls onCancelled.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set when the callable starts, telling WorkerFuture.done that the callable posts the result
     * itself.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final AtomicBoolean started = new AtomicBoolean();
    private final WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> future;

    public AsyncTask() {
        worker = new WorkerCallable<Params, Result>(this);
        future = new WorkerFuture<Result>(this, worker);
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    /**
     * 取消任务 (中断后台线程); 已取消的任务不再回调 onPostExecute
     */
    public final boolean cancel() {
        // The flag is set before cancelling the future so that a result already in flight still
        // ends in onCancelled; the call returns false when the future had already completed.
        cancelled.set(true);
        return future.cancel(true);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        // Runs synchronously on the calling thread before the work is queued, so it finishes
        // before doInBackground starts.
        onPreExecute();
        // params must be set before exec.execute, because the pool thread reads them in call().
        worker.params = params;
        exec.execute(future);
        return this;
    }

    protected final void publishProgress(Progress... values) {
        if (!cancelled.get()) {
            handler.obtainMessage(MESSAGE_POST_PROGRESS, new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    final Result postResult(Result result) {
        handler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<Result>(this, result)).sendToTarget();
        // Returning the result also makes it the future's value.
        return result;
    }

    final void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    final void finish(Result result) {
        if (cancelled.get()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }

    private static final class AsyncTaskThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + count.getAndIncrement());
        }
    }

    private static final class WorkerCallable<Params, Result> implements Callable<Result> {
        final AsyncTask<Params, ?, Result> task;
        Params[] params;

        WorkerCallable(AsyncTask<Params, ?, Result> task) {
            this.task = task;
        }

        @Override
        public Result call() {
            // Set before doInBackground so that a cancel during the work does not make done() post
            // a second result.
            task.taskInvoked.set(true);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            return task.postResult(task.doInBackground(params));
        }
    }

    private static final class WorkerFuture<Result> extends FutureTask<Result> {
        final AsyncTask<?, ?, Result> task;

        WorkerFuture(AsyncTask<?, ?, Result> task, Callable<Result> callable) {
            super(callable);
            this.task = task;
        }

        @Override
        protected void done() {
            try {
                // A normal completion was already posted by call(), so this posts only for a task
                // cancelled before it started.
                task.postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                // ignore
            } catch (ExecutionException e) {
                // An exception from doInBackground is rethrown on the pool thread, and no result
                // is delivered.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                task.postResultIfNotInvoked(null);
            }
        }
    }

    private static final class InternalHandler extends Handler {
        InternalHandler() {
            // Bound to the main looper, so callbacks run there whatever thread loads this class.
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // A result message carries its value as the first data element.
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                default:
                    break;
            }
        }
    }
}
