/*
 * Shows the change-bind dialog with the given confirm callback, then refreshes the main screen's
 * device state once that call returns.
 */
package com.lannorix.car.activity;

import com.lannorix.car.ConfirmCallback;
import com.lannorix.car.HardWareHelper;

final class DeviceUnbindRunnable implements Runnable {
    final Main2Activity activity;
    final ConfirmCallback listener;

    DeviceUnbindRunnable(Main2Activity activity, ConfirmCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HardWareHelper.showChangeBindDialog(activity, listener);
        Main2Activity.refreshDeviceState(activity);
    }
}
