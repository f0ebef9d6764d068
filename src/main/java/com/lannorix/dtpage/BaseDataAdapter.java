/*
 * Adds setData, which replaces the adapter's list with a copy of the given one and returns this
 * for chaining.
 */
package com.lannorix.dtpage;

import java.util.List;

/**
 * 列表Adapter基类, 以setData设置数据
 */
public abstract class BaseDataAdapter<T> extends BaseListAdapter<T> {

    public BaseDataAdapter<T> setData(List<T> data) {
        setItems(data);
        return this;
    }
}
