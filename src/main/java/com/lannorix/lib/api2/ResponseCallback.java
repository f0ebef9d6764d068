/*
 * Receives an ApiTask's results: onStart or onProgress for early copies, then onSuccess or
 * onFailure, then onCancel last.
 */
package com.lannorix.lib.api2;

public abstract class ResponseCallback {
    /**
     * assets中的预置数据返回
     */
    public void onStart(ApiResponse response) {
    }

    /**
     * 缓存数据返回
     */
    public void onProgress(ApiResponse response) {
    }

    /**
     * 网络数据返回
     */
    public abstract void onSuccess(ApiResponse response);

    /**
     * 请求出错、解析出错
     */
    public abstract void onFailure(ApiResponse response);

    /**
     * 请求结束后调用（成功或失败之后）
     */
    public void onCancel(ApiResponse response) {

    }
}
