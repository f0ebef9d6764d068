/*
 * Adapter holding a list of items. setItems copies the given items into a new list, addItems
 * appends and clearItems empties it, and each returns this for chaining.
 */
package com.lannorix.dtpage;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表数据的Adapter基类: 持有一个数据列表, 子类只需实现getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> dataList = new ArrayList<T>();

    public BaseListAdapter<T> setItems(Collection<T> items) {
        // A null collection gives an empty list, so dataList is never null after this call.
        dataList = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        return this;
    }

    public BaseListAdapter<T> clearItems() {
        dataList.clear();
        return this;
    }

    public BaseListAdapter<T> addItems(Collection<T> items) {
        if (items != null) {
            dataList.addAll(items);
        }
        return this;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the list return null instead of throwing; for example, position 3 in a
        // list of 3 items.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
