package com.lannorix.car.scan;

/**
 * ScanRunnable calls these directly on the thread that runs it. Each scan ends with either
 * onFinish or onCancel.
 */
public interface ScanCallback {


    /**
     * 开始扫描
     */
    void onStart();


    /**
     * 进度
     *
     * @param progress    进度0到100
     * @param currentPath 当前路径
     */
    void onProgress(int progress, String currentPath);

    /**
     * 扫描结束
     */
    void onFinish(Result result);

    /**
     * 扫描被取消
     */
    void onCancel();

}
