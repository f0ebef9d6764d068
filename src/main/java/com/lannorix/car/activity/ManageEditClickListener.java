/*
 * Enters edit mode only when the list has an adapter with at least one item. It then shows the
 * manage bar, refreshes the list and swaps the edit button for the done button.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ManageEditClickListener implements View.OnClickListener {
    final ManageListActivity outer;

    ManageEditClickListener(ManageListActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.outer.listView.getAdapter() != null && this.outer.listView.getAdapter().getCount() > 0) {
            this.outer.manageBar.show();
            this.outer.notifyListChanged(true);
            this.outer.titleBar.setRightButtonsVisible(false, true);
        }
    }
}
