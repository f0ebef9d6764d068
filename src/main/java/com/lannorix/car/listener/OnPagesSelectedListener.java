package com.lannorix.car.listener;

import java.util.ArrayList;

/**
 * 页面（曲目集合）选择监听器。
 */
public interface OnPagesSelectedListener {

	/**
	 * 当用户在弹窗中选择完选项后，传递选择的结果（以每页 100 曲目为基础）。
	 * 
	 * @param selectedPages
	 *            一个代表选择结果的布尔列表。
	 */
	void onPagesSelected(ArrayList<Boolean> selectedPages);
}
