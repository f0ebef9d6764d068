/*
 * Empties the picker's list of selected names and redraws the file list so that no row still shows
 * as checked.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.BaseAdapter;

/**点击清空按钮 */
final class ClearSelectionClickListener implements View.OnClickListener {
    final ScanningCustomActivity activity;

    ClearSelectionClickListener(ScanningCustomActivity scanningCustomActivity){
        activity=scanningCustomActivity;
    }
    @Override
    public void onClick(View view) {
        // The list is cleared in place, so any other reference to the same list also sees it
        // empty.
        activity.selectedNames.clear();

        // 刷新Adapter
        ((BaseAdapter) activity.fileListView.getAdapter()).notifyDataSetChanged();
    }
}
