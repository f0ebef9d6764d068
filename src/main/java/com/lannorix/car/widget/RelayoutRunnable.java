/*
 * Requests a new layout of the given HorizontalListView each time it runs, which lets that request
 * be queued as a task rather than made inline.
 */
package com.lannorix.car.widget;

final class RelayoutRunnable implements Runnable {

    final HorizontalListView listView;

    RelayoutRunnable(HorizontalListView horizontallistview) {
        super();
        listView = horizontallistview;
    }

    public final void run() {
        listView.requestLayout();
    }
}
