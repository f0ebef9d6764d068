/*
 * One page of NamedItem entries with paging fields (current, total and next page, page size) and a
 * sort type; items starts empty.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

public final class SortedCategoryPage {
	 public int index;
	 public int size;
	 public int count;
	 public int id;
	 public ArrayList<NamedItem> items = new ArrayList<NamedItem>();
	 public int currentPage;
	 public int totalPages;
	 public int nextPage;
	 public int sortType;
	 public int pageSize;
}
