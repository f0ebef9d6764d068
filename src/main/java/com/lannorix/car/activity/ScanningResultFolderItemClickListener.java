/*
 * Sets every file in the tapped folder to the opposite of folder.isAllToAdd(), then redraws the
 * folder list.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lannorix.car.scan.ResultFile;
import com.lannorix.car.scan.ResultFolder;

/** 勾选/取消整个目录 */
final class ScanningResultFolderItemClickListener implements AdapterView.OnItemClickListener {
    final ScanningResultFolderActivity activity;

    ScanningResultFolderItemClickListener(ScanningResultFolderActivity scanningResultFolderActivity) {
        activity = scanningResultFolderActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes result.folders directly, so the adapter's row order must match that
        // list.
        ResultFolder folder = activity.result.folders.get(position);
        boolean toAdd = !folder.isAllToAdd();
        for (ResultFile file : folder.children) {
            file.setToAdd(toAdd);
        }
        ((BaseAdapter) activity.folderListView.getAdapter()).notifyDataSetChanged();
    }
}
