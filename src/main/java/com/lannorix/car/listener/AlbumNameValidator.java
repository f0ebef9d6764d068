package com.lannorix.car.listener;

/***
 * 专辑名称验证。
 */
public interface AlbumNameValidator {

	/**
	 * 验证名称是否合法。
	 * 
	 * @param name
	 *            验证名称。
	 * @return 如果合法，返回 true。
	 */
	boolean validateName(String name);
}
