/*
 * Groups category entries under a title and an initial; both lists start empty, not null, until
 * they are reassigned.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

public final class InitialGroup {
	 public String title;
	 public ArrayList<InitialCategory> items = new ArrayList<InitialCategory>();
	 public String initial;
	 public ArrayList<InitialCategory> categories = new ArrayList<InitialCategory>();
}
