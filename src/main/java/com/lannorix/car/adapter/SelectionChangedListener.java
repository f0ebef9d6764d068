/*
 * Callback from TrackSelectAdapter after any track's selection is toggled.
 */
package com.lannorix.car.adapter;

public interface SelectionChangedListener {
    /** 整体选择项目分布发生改变时调用 */
    void onSelectionChanged();
}
