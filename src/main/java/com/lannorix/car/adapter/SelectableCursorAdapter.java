/*
 * Base for multi-select cursor adapters; subclasses handle selection changes in
 * onSelectionChanged, which notifySelectionChanged calls.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * 可多选的CursorAdapter: 编辑状态下按_id记录选中项
 */
public abstract class SelectableCursorAdapter extends CursorAdapter {
    public final Set<Integer> selectedIds = new HashSet<Integer>();
    public boolean editable = false;
    public int idColumnIndex;

    public SelectableCursorAdapter(Context context, Cursor c) {
        super(context, c);
        // -1 means no cursor was given or it has no _id column.
        idColumnIndex = c == null ? -1 : c.getColumnIndex("_id");
    }

    public final void notifySelectionChanged() {
        onSelectionChanged();
    }

    public abstract void onSelectionChanged();
}
