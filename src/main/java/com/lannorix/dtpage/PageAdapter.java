/*
 * setData hands the list to setItems, which copies it, and then returns this for chaining.
 */
package com.lannorix.dtpage;

import java.util.List;

/**
 * 页面栏目列表的Adapter基类, 以setData设置数据
 */
public abstract class PageAdapter<T> extends BaseListAdapter<T> {

    public PageAdapter<T> setData(List<T> data) {
        setItems(data);
        return this;
    }
}
