/*
 * Single-method listener interface whose implementations receive a no-argument change
 * notification.
 */
package com.lannorix.lib.providers.downloads;

public interface DownloadCallback {

    void onDownloadChanged();
}
