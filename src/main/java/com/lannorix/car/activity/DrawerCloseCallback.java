/*
 * Handler callback that closes every open drawer on the main screen for any message it receives,
 * and reports each message as handled.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;

final class DrawerCloseCallback implements Handler.Callback {
    final Main2Activity activity;

    DrawerCloseCallback(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        activity.drawerLayout.closeDrawers();
        return true;
    }
}
