/*
 * Wraps a LiveProgram list held by reference; the list is null until setData_list is called.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

public class LiveDetail {

	private List<LiveProgram> data_list;

	public List<LiveProgram> getData_list() {
		return data_list;
	}

	public void setData_list(List<LiveProgram> data_list) {
		this.data_list = data_list;
	}
}
