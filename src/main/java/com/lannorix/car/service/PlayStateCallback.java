package com.lannorix.car.service;

public interface PlayStateCallback {
    void onStart();

    void onProgress(int progress);

    void onFinish();
}
