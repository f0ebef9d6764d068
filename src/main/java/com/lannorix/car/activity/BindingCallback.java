/*
 * Starts the device binding flow from the main screen once the confirm callback fires.
 */
package com.lannorix.car.activity;

import com.lannorix.car.ConfirmCallback;

final class BindingCallback implements ConfirmCallback {
    final Main2Activity activity;

    BindingCallback(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        BindingActivity.startBinding(activity);
    }
}
