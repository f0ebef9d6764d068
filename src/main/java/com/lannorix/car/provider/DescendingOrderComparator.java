/*
 * Sorts tracks by data order from highest to lowest: orders 5 and 3 compare as -2, so 5 comes
 * first.
 */
package com.lannorix.car.provider;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

/**
 * 音轨排序反向比较器
 */
final class DescendingOrderComparator implements Comparator{
    @Override
    public final int compare(Object track1, Object track2){
        return ((Track)track2).getDataOrder() - ((Track)track1).getDataOrder();
    }
}
