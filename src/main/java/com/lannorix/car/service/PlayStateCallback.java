/*
 * Reports upload progress, success or failure; HardWareBinder.uploadFile hands it to its upload
 * job.
 */
package com.lannorix.car.service;

public interface PlayStateCallback {
    void onProgress(int progress);

    void onSuccess();

    void onFailure();
}
