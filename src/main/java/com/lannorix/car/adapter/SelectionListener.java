/*
 * TrackItemClickListener calls this after it stores a newly selected position.
 */
package com.lannorix.car.adapter;

public interface SelectionListener{
    void onItemSelected();
}
