/*
 * Turns a tap on the page grid into a page selection.
 */
package com.lannorix.car.widget;

import android.view.View;
import android.widget.AdapterView;

final class PageItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumGridHolder holder;

    PageItemClickListener(AlbumGridHolder albumGridHolder) {
        holder = albumGridHolder;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int pageIndex, long l) {
        // Grid positions are 0-based and pages are 1-based, so tapping the first cell selects page
        // 1. The listener is told only if one is set.
        int page = pageIndex + 1;
        holder.pageAdapter.setCurrentPage(page);
        if (holder.pageListener != null)
            holder.pageListener.onPageSelected(page);
    }
}
