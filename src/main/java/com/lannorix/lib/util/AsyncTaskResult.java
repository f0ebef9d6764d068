/*
 * Pairs an AsyncTask with the varargs data array given to its constructor, keeping both in
 * package-visible final fields.
 */
package com.lannorix.lib.util;

/**
 * 发往 AsyncTask.handler 的消息内容: 任务与结果/进度数据
 */
public final class AsyncTaskResult<Data> {
    final AsyncTask task;
    final Data[] data;

    @SuppressWarnings("unchecked")
    public AsyncTaskResult(AsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
