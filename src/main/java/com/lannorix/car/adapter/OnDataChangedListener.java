package com.lannorix.car.adapter;

/**
 * 数据改变监听
 */
public interface OnDataChangedListener {
	/**
	 * TrackCheckListener calls this after every change to a track's check state.
	 */
	void onDataChanged();
}
