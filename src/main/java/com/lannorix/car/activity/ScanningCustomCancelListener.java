/*
 * Finishes the picker with RESULT_CANCELED and no data intent, so the caller gets no directory
 * list.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.view.View;

/** 取消选择 */
final class ScanningCustomCancelListener implements View.OnClickListener {
    final ScanningCustomActivity activity;

    ScanningCustomCancelListener(ScanningCustomActivity scanningCustomActivity) {
        activity = scanningCustomActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
