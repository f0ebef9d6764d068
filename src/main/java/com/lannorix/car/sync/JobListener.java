/*
 * Callback set by SyncJob.start, through which a job reports its result, progress or cancellation.
 */
package com.lannorix.car.sync;

public interface JobListener {

    void onSuccess();

    void onFailure();

    void onProgress(SyncJob job, int progress);

    void onError();

    void onCancel();

}
