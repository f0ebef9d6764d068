/*
 * Tap and long-press handler for the directory list; it works on the activity's shared fields and
 * then calls refreshViews.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/** 点击进入目录，多选时切换选中；长按进入多选 */
final class ScanningCustomItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final ScanningCustomActivity activity;

    ScanningCustomItemClickListener(ScanningCustomActivity scanningCustomActivity) {
        activity = scanningCustomActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = activity.files.get(position);
        if (activity.multiChoice) {
            // remove returns false when the name is absent, and then it is added, so each tap
            // toggles one name.
            if (!activity.selectedNames.remove(file.getName())) {
                activity.selectedNames.add(file.getName());
            }
        } else {
            // Saves the current directory's scroll row under its path before leaving it.
            activity.scrollPositions.put(activity.currentDirectory.getAbsolutePath(), activity.fileListView.getFirstVisiblePosition());
            ScanningCustomActivity.readDirectory(activity, file);
            // The opened directory starts at the top row.
            activity.fileListView.setSelection(0);
        }
        activity.refreshViews();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press while already in multi-choice changes nothing.
        if (!activity.multiChoice) {
            activity.multiChoice = true;
            activity.selectedNames.add(activity.files.get(position).getName());
            activity.refreshViews();
        }
        // Returning true consumes the long press, so no tap is delivered after it.
        return true;
    }
}
