/*
 * Single-method callback interface that hands a Program to whatever implements it.
 */
package com.lannorix.lib.api2.model;

public interface ProgramCallback {
	public void onProgram(Program program);
}
