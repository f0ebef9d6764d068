/*
 * Selects every file in the current listing by name, then redraws the list.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.BaseAdapter;

/** 点击全选按钮 */
final class SelectAllClickListener2 implements View.OnClickListener {
    final ScanningCustomActivity activity;

    SelectAllClickListener2(ScanningCustomActivity scanningCustomActivity) {
        this.activity=scanningCustomActivity;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps each name once and drops names that are not in this listing; for
        // example, files a and b with c selected give a and b.
        activity.selectedNames.clear();

        for (int i = 0; i < activity.files.size(); i++) {
            activity.selectedNames.add(activity.files.get(i).getName());
        }

        // 刷新Adapter
        ((BaseAdapter) activity.fileListView.getAdapter()).notifyDataSetChanged();
    }
}
