/*
 * Timer tick for BindingActivity that posts a message to its handler: what is 1 while elapsedTime
 * is below 2100, and -1 from then on.
 */
package com.lannorix.car.activity;

import android.os.Message;

import java.util.TimerTask;

final class BindingPollTask extends TimerTask {

    final BindingActivity activity;
    
    BindingPollTask(BindingActivity bindingActivity) {
        activity = bindingActivity;
    }

    @Override
    public final void run() {
        // A new Message is built on every tick, since a Message already sent cannot be sent again.
        Message localMessage = new Message();
        if (activity.elapsedTime < 2100) {
            localMessage.what = 1;
        } else {
            localMessage.what = -1;
        }
        activity.handler.sendMessage(localMessage);
    }
}
