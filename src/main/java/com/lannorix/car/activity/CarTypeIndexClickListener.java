/*
 * Scrolls the car-type list to the first row of an index-bar letter. Each instance keeps the index
 * list and its own slot in it, looks the letter up in the activity's initialPositions map and
 * smooth-scrolls the sticky-header list there.
 */
package com.lannorix.car.activity;

import android.os.Build;
import android.view.View;

import com.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

final class CarTypeIndexClickListener implements View.OnClickListener {
    CarTypeChooseActivity activity;
    ArrayList list;
    int index;
    CarTypeIndexClickListener(CarTypeChooseActivity activityHolder, ArrayList indexList, int i) {
        this.activity = activityHolder;
        this.list = indexList;
        this.index = i;
    }

    @Override public void onClick(View v) {
        String selectedIndex = list.get(index).toString();
        // The letter must already be in initialPositions from the load callback, since the stored
        // Integer is unboxed here.
        int position = this.activity.initialPositions.get(selectedIndex);
        StickyListHeadersListView listView = this.activity.listView;
        if (!StickyListHeadersListView.requireSdkVersion(8)) {
            return;
        }
        // Below API level 11 only the plain smooth scroll is available; from 11 the offset-aware
        // variant places the row under the header.
        if (Build.VERSION.SDK_INT < 11) {
            listView.mList.smoothScrollToPosition(position);
        } else {
            // Offset the target row by the sticky header and, unless clipping to padding, the top padding
            int offset = listView.mAdapter == null ? 0 : listView.getHeaderOverlap(position);
            offset -= listView.mClippingToPadding ? 0 : listView.mPaddingTop;
            listView.mList.smoothScrollToPositionFromTop(position, offset);
        }
    }
}
