/*
 * When the popup it is attached to is dismissed, turns the title bar's arrow back to pointing down
 * with setArrowDown(true).
 */
package com.lannorix.car.activity;

import android.widget.PopupWindow;

final class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
    CategoryActivity activity;
    CategoryPopupDismissListener(CategoryActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onDismiss() { this.activity.titleBar.setArrowDown(true); }
}
