/*
 * On confirm, completes the picker when at least one name is selected. With nothing selected, it
 * leaves multi-choice mode instead of completing.
 */
package com.lannorix.car.activity;

import android.view.View;

/** 点击确认选择按钮 */
final class ConfirmSelectionClickListener implements View.OnClickListener {
    final ScanningCustomActivity activity;

    ConfirmSelectionClickListener(ScanningCustomActivity scanningCustomActivity) {
        this.activity=scanningCustomActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedNames.size() > 0) {
            ScanningCustomActivity.complete(activity, null);
            return;
        }
        ScanningCustomActivity.disableMultiChoice(activity);
    }
}
