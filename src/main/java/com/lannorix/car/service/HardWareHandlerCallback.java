/*
 * Handler callback that cancels the offline notification on any message it receives and marks each
 * message as handled.
 */
package com.lannorix.car.service;

import android.os.Handler;
import android.os.Message;

final class HardWareHandlerCallback implements Handler.Callback {
    final HardWareService service;

    HardWareHandlerCallback(HardWareService service) {
        super();
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        HardWareService.cancelOfflineNotification();
        return true;
    }
}
