/*
 * Lists the folders found by a scan, reading the activity's result.folders on every call so the
 * rows follow that list after notifyDataSetChanged.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.scan.ResultFolder;

/** 扫描到的目录列表 */
final class ScanningResultFolderAdapter extends BaseAdapter {
    final ScanningResultFolderActivity activity;

    ScanningResultFolderAdapter(ScanningResultFolderActivity scanningResultFolderActivity) {
        activity = scanningResultFolderActivity;
    }

    @Override
    public int getCount() {
        return activity.result.folders.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.result.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the folder list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view to reuse.
            convertView = View.inflate(activity, R.layout.item_scanning_result_folder, null);
        }
        // Row text shows the to-add count over all children, two spaces and the folder path, e.g.
        // "3/10  /sdcard/Music"; the box is checked only when isAllToAdd holds, so a partly
        // selected folder appears unchecked.
        ResultFolder folder = activity.result.folders.get(position);
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(folder.getAlbumName());
        ((TextView) convertView.findViewById(R.id.tvFolderInfo)).setText(folder.getToAddSize() + "/" + folder.children.size() + "  " + folder.getFile().getPath());
        ((CheckBox) convertView.findViewById(R.id.cbFolder)).setChecked(folder.isAllToAdd());
        return convertView;
    }
}
