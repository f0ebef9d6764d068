/*
 * Holds a single public href string, which is null until assigned.
 */
package com.lannorix.lib.api2.model2;

public class Web {
	public String href;
}
