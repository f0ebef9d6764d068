/*
 * Lets a track list notify its owner after one track's check state toggles.
 */
package com.lannorix.car.adapter;

public interface SelectionChangeCallback {
    /** 选中的音轨数改变时调用 */
    void onSelectionChanged();
}
