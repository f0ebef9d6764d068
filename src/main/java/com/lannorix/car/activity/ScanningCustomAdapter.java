/*
 * Adapter over the activity's files list. It reads activity fields on every call instead of
 * keeping a copy, so changes show after refreshViews calls notifyDataSetChanged. Each row shows a
 * directory name; the checkbox appears only in multi-choice and is ticked when that name is in
 * selectedNames.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannorix.car.R;

import java.io.File;

/** 目录列表 */
final class ScanningCustomAdapter extends BaseAdapter {
    final ScanningCustomActivity activity;

    ScanningCustomAdapter(ScanningCustomActivity scanningCustomActivity) {
        activity = scanningCustomActivity;
    }

    @Override
    public int getCount() {
        return activity.files.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across directories.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_scanning_custom, null);
        }
        File file = activity.files.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(file.getName());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
        checkBox.setVisibility(activity.multiChoice ? View.VISIBLE : View.GONE);
        // Set on every bind so a recycled row never keeps an old tick; the match is by name only.
        checkBox.setChecked(activity.selectedNames.contains(file.getName()));
        return convertView;
    }
}
