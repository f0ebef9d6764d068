/*
 * Moves the picker up one directory. When the current directory has no parent, it finishes with no
 * result instead.
 */
package com.lannorix.car.activity;

import android.view.View;

import java.io.File;

/** 返回上级目录 */
final class ParentDirectoryClickListener implements View.OnClickListener {
    final ScanningCustomActivity activity;

    ParentDirectoryClickListener(ScanningCustomActivity scanningCustomActivity) {
        this.activity=scanningCustomActivity;
    }
    @Override
    public void onClick(View v) {
        File f = activity.currentDirectory.getParentFile();
        if (f == null) {
            ScanningCustomActivity.complete(activity, null);
            return;
        }
        ScanningCustomActivity.readDirectory(activity, f);
        // The key is read after readDirectory, so it names whatever directory that call left as
        // current, and the list position saved for that directory is applied.
        String key = activity.currentDirectory.getAbsolutePath();

        if (activity.scrollPositions.containsKey(key)) {
            // 定位到hashmap记录的位置
            activity.fileListView.setSelection(activity.scrollPositions.get(key));
            // The entry is removed once used, so a later visit to the same directory starts
            // without a stored position.
            activity.scrollPositions.remove(key);
        }
        activity.refreshViews();
    }
}
