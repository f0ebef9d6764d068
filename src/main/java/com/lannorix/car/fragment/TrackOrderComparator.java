/*
 * Orders tracks by their data order field for the local album page. The direction depends on the
 * album's sort type.
 */
package com.lannorix.car.fragment;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

final class TrackOrderComparator implements Comparator<Object> {
	final AlbumLocalDetailFragment fragment;

	public final int compare(Object o1, Object o2) {
		Track t1 = (Track) o1;
		Track t2 = (Track) o2;
		// Sort type 0 sorts ascending; any other value sorts descending. For example, orders 3 and
		// 5 give -2 ascending, so 3 comes first.
		if (fragment.album.getSortType() == 0) {
			return t1.getDataOrder() - t2.getDataOrder();
		}
		return t2.getDataOrder() - t1.getDataOrder();
	}

	TrackOrderComparator(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
