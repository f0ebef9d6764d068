/*
 * Forwards list item taps to the activity's onItemSelected only while the manage bar is visible;
 * outside edit mode a tap does nothing here.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ManageListActivity outer;

    ListItemClickListener(ManageListActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.outer.isManageBarShown()) {
            this.outer.onItemSelected(position);
        }
    }
}
