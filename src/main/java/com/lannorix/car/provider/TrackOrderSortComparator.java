/*
 * Sorts tracks by data order, ascending when built with 0 and descending for any other value.
 */
package com.lannorix.car.provider;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

/**
 * 音轨排序比较器
 */
final class TrackOrderSortComparator implements Comparator{
    final int order;

    TrackOrderSortComparator(int i){
        order = i;
    }

    @Override
    public final int compare(Object track1, Object track2){
        int ret;
        // For orders 2 and 7 this returns -5 ascending and 5 descending.
        if(order == 0){
            ret = ((Track)track1).getDataOrder() - ((Track)track2).getDataOrder();
        } else {
            ret = ((Track)track2).getDataOrder() - ((Track)track1).getDataOrder();
        }
        return ret;
    }
}
