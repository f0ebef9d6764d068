/*
 * Forwards each touch event to the onTouchEvent of the list's f field and returns that result as
 * the consumed flag.
 */
package com.lannorix.car.widget;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        return listView.f.onTouchEvent(motionevent);
    }
}
