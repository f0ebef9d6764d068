/*
 * Resizes the page list whenever the holder's expand toggle changes. It recomputes from the stored
 * page total, and refreshPages reads the checked state from the button itself rather than from the
 * flag.
 */
package com.lannorix.car.widget;

import android.widget.CompoundButton;

final class ExpandCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlbumGridHolder holder;

    ExpandCheckListener(AlbumGridHolder albumGridHolder) {
        holder = albumGridHolder;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        holder.refreshPages(holder.totalPages);
    }
}
