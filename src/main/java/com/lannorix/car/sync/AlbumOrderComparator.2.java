/*
 * Sorts albums by dataOrder from largest to smallest. For example, compare(album with 3, album
 * with 7) returns 7 - 3 = 4, so the album with 7 comes first.
 */
package com.lannorix.car.sync;

import com.lannorix.lib.api2.model.Album;

import java.util.Comparator;

/**
 * 按 dataOrder 倒序排列专辑
 */
final class AlbumOrderComparator implements Comparator {
    final SyncManager syncTask;
	
	AlbumOrderComparator(SyncManager syncTask) {
		this.syncTask = syncTask;
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {
		Album o1 = (Album)lhs;
		Album o2 = (Album)rhs;
		return o2.getDataOrder() - o1.getDataOrder();
	}

}
