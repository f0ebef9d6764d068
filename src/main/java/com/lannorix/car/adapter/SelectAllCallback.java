/*
 * Lets a track list ask its owner to recheck the select-all state.
 */
package com.lannorix.car.adapter;

public interface SelectAllCallback {
    /** 全选状态可能改变时调用 */
    void onSelectAll();
}
