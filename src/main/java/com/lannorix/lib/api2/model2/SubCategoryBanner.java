/*
 * Wraps a Recommend list, stored by reference, that stays null until setData_list is called.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

public class SubCategoryBanner {
	List<Recommend> data_list;
	

	public List<Recommend> getData_list() {
		return data_list;
	}

	public void setData_list(List<Recommend> data_list) {
		this.data_list = data_list;
	}
	
}
