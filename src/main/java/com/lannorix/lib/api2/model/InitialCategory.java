/*
 * Mutable category entry with public name, index, url, initial and id fields.
 */
package com.lannorix.lib.api2.model;

public final class InitialCategory {
	 public String name;
	 public int index;
	 public String url;
	 public String initial;
	 public int id;
}
