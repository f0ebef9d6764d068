/*
 * Selection-change listener that tells the album detail fragment to refresh its select-all button
 * each time the adapter's selection changes.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.adapter.SelectionChangedListener;

final class AlbumCustomDetailUpdateListener implements SelectionChangedListener 
{
    final AlbumCustomDetailFragment fragment; AlbumCustomDetailUpdateListener(AlbumCustomDetailFragment fragment) { this.fragment = fragment; }
    @Override
    public void onSelectionChanged() {
        AlbumCustomDetailFragment.updateSelectAllButton(fragment);
    }
}
