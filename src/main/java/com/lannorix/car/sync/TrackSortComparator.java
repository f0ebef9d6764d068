/*
 * Orders tracks by dataOrder using the album's sort type: 0 gives ascending order and any other
 * value descending. For example, with 2 and 5 under sort type 0, the result is 2 - 5 = -3, so 2
 * comes first.
 */
package com.lannorix.car.sync;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

final class TrackSortComparator implements Comparator {
    final SyncManager syncTask;
    final Album syncAlbum;
	
	TrackSortComparator(SyncManager syncTask, Album album) {
		this.syncTask = syncTask;
		this.syncAlbum = album;
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		Track track1 = (Track) o1;
		Track track2 = (Track) o2;
		return syncAlbum.getSortType() == 0 ? track1.getDataOrder() - track2.getDataOrder() : track2.getDataOrder() - track1.getDataOrder();
	}
}
