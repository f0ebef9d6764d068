/*
 * Inverts the picker's selection over the files in the current listing, then redraws the list.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** 点击反选 */
final class InvertSelectionClickListener implements View.OnClickListener {
    final ScanningCustomActivity activity;

    InvertSelectionClickListener(ScanningCustomActivity scanningCustomActivity){
        activity=scanningCustomActivity;
    }

    @Override
    public void onClick(View view) {
        // For example, files a, b and c with a selected give b and c. A selected name that is not
        // in the listing is dropped.
        ArrayList<String> newSelectList = new ArrayList<>();

        for (int i = 0; i < activity.files.size(); i++) {
            String s = activity.files.get(i).getName();
            if (!activity.selectedNames.contains(s)) {
                newSelectList.add(s);
            }
        }
        // This replaces the list object rather than editing it, so code still holding the old
        // selectedNames reference keeps the old contents.
        activity.selectedNames = newSelectList;

        // 刷新Adapter
        ((BaseAdapter) activity.fileListView.getAdapter()).notifyDataSetChanged();
    }
}
