/*
 * Mutable entry that pairs a name with a count and a numeric id.
 */
package com.lannorix.lib.api2.model;

public final class NamedItem {
	 public String name;
	 public int count;
	 public int id;
}
