/*
 * Orders albums by descending getDataOrder: the result is album2's order minus album1's, so with
 * orders 5 and 2 the album with 5 sorts first.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.model.Album;

import java.util.Comparator;

final class AlbumSortComparator implements Comparator<Object> {

    final CarAlbumManageActivity activity;
    
    AlbumSortComparator(CarAlbumManageActivity managerActivity) {
        activity = managerActivity;
    }
    
    @Override
    public final int compare(Object obj1, Object obj2) {
        Album album1 = (Album) obj1;
        Album album2 = (Album) obj2;
        int sort = album2.getDataOrder() - album1.getDataOrder();
        return sort;
    }
}
