/*
 * Callback fired after one track's check state is toggled.
 */
package com.lannorix.car.adapter;

public interface TrackSelectionListener {
    /** 某一条的勾选状态改变时调用 */
    void onTrackSelected();
}
