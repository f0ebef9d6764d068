/*
 * Callback that is handed an input stream.
 */
package com.lannorix.car.service;

import java.io.InputStream;

public interface StreamReceiver {
    void onStreamReceived(InputStream inputStream);
}
