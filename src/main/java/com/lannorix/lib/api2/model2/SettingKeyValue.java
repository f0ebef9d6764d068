/*
 * Turns stored int switches into display flags; the KEY_ constants spell the same text as the two
 * int field names.
 */
package com.lannorix.lib.api2.model2;

/**
 * 后台返回配置信息，目前用于车机配置信息
 */
public class SettingKeyValue {
	private int car_show_search_box;
	private int car_show_music;
	private String duotinfm_appstore_url;

	public final static String KEY_CAR_SHOW_SREACH = "car_show_search_box";
	public final static String KEY_CAR_SHOW_MUSIC = "car_show_music";

	// 是否显示搜索框
	public boolean isShowSearchBox() {
		// Any positive value turns the box on, while 0 and negative values turn it off.
		return car_show_search_box > 0;
	}

	// 是否显示音乐
	public boolean isShowMusic() {
		return car_show_music > 0;
	}

}
