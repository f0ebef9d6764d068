/*
 * Receives the reply to a sync command sent through HardWareBinder.sendCommand, or a failure.
 */
package com.lannorix.car.service;

import com.lannorix.car.callback.SyncCommand;

public interface ItemCallback {
    void onResult(SyncCommand cmd);

    void onFailure();
}
