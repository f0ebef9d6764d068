/*
 * Orders albums by descending data order for AlbumLoadTask's sort: for orders 5 and 2 the
 * comparison gives 2 - 5 = -3, so 5 sorts first.
 */
package com.lannorix.car.util;

import com.lannorix.lib.api2.model.Album;

import java.util.Comparator;

final class AlbumOrderComparator implements Comparator {

    final AlbumLoadTask task;

    AlbumOrderComparator(AlbumLoadTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Album preAlbum = (Album) lhs;
        Album nextAlbum = (Album) rhs;
        return nextAlbum.getDataOrder() - preAlbum.getDataOrder();
    }
}
