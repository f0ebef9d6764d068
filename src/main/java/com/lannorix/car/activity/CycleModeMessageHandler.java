/*
 * Handles the cycle-mode screen's messages. Message 777 applies the mode string carried in obj,
 * and 888 shows a save failure. Messages arriving after the activity's lifecycle has ended are
 * dropped, and every message is reported as handled.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;

final class CycleModeMessageHandler implements Handler.Callback {
    final CycleModeActivity activity;

    CycleModeMessageHandler(CycleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (!this.activity.isLifeCycleEnded()) {
            switch (message.what) {
                case 777:
                    activity.setMode((String) message.obj);
                    break;
                case 888:
                    activity.showSaveFailure();
                    break;
            }
        }
        return true;
    }
}
