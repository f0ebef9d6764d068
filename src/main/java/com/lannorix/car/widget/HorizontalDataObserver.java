/*
 * Keeps a HorizontalListView in step with its adapter. On a data change or invalidation it calls
 * the list's internal helpers, then invalidates the view and requests a new layout.
 */
package com.lannorix.car.widget;

import android.database.DataSetObserver;

final class HorizontalDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView horizontallistview) {
        super();
        listView = horizontallistview;
    }

    public final void onChanged() {
        HorizontalListView.access$4300(listView);
        HorizontalListView.access$4400(listView);
        listView.d();
        listView.invalidate();
        listView.requestLayout();
    }

    /**
     * Differs from onChanged in two ways: it skips access$4300, and it calls b() after d().
     */
    public final void onInvalidated() {
        HorizontalListView.access$4400(listView);
        listView.d();
        listView.b();
        listView.invalidate();
        listView.requestLayout();
    }
}
