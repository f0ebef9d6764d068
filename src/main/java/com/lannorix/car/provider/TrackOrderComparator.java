/*
 * Compares tracks by data order, with the direction chosen once at construction.
 */
package com.lannorix.car.provider;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

/**
 * Comparator for tracks by data order: ascending when order is 0, descending otherwise.
 */
final class TrackOrderComparator implements Comparator{
    final int order;

    TrackOrderComparator(int i){
        order = i;
    }

    @Override
    public final int compare(Object track1, Object track2){
        int ret;
        // Example: comparing orders 3 and 5 gives -2 when order is 0, so 3 sorts first, and 2 for
        // any other order.
        if(order == 0) {
            ret = ((Track)track1).getDataOrder() - ((Track)track2).getDataOrder();
        } else {
            ret = ((Track)track2).getDataOrder() - ((Track)track1).getDataOrder();
        }
        return ret;
    }
}
