/*
 * Overrides setItems only to narrow the return type, so chained calls keep the ConfigStore type.
 */
package com.lannorix.dtpage;

import java.util.Collection;

/**
 * 与BaseListAdapter相同的列表Adapter, setItems返回本类型
 */
public abstract class ConfigStore<T> extends BaseListAdapter<T> {

    @Override
    public ConfigStore<T> setItems(Collection<T> items) {
        super.setItems(items);
        return this;
    }
}
