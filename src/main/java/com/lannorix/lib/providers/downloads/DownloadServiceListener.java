/*
 * Callback interface for download service connection changes and overall state changes.
 */
package com.lannorix.lib.providers.downloads;

/**
 * 下载服务的监听: 连接/断开, 全部暂停或继续
 */
public interface DownloadServiceListener {

    void onDownloadServiceConnected();

    void onDownloadServiceDisconnected();

    void onDownloadStateChanged();
}
