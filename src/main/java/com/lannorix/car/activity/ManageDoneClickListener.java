/*
 * Leaves edit mode: it hides the manage bar, refreshes the list and brings back the edit button in
 * place of the done button.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ManageDoneClickListener implements View.OnClickListener {
    final ManageListActivity outer;

    ManageDoneClickListener(ManageListActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onClick(View v) {
        this.outer.manageBar.hide();
        this.outer.notifyListChanged(false);
        this.outer.titleBar.setRightButtonsVisible(true, false);
    }
}
