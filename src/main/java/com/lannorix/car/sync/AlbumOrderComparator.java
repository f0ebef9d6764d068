/*
 * Sorts albums by descending data order: the result is the second album's order minus the first's.
 */
package com.lannorix.car.sync;

import com.lannorix.lib.api2.model.Album;

import java.util.Comparator;

final class AlbumOrderComparator implements Comparator {
	final SyncManager manager;

	AlbumOrderComparator(SyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		return ((Album) o2).getDataOrder() - ((Album) o1).getDataOrder();
	}
}
