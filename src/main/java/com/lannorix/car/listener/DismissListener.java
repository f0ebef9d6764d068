/*
 * Callback for the position picked in the track list popup.
 */
package com.lannorix.car.listener;

/**
 * 播放列表弹窗选中一条节目后的回调
 */
public interface DismissListener {
	void onItemSelected(int position);
}
