/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling go to the list's own
 * handlers. Scroll shifts the list's offset and requests a layout. Single tap and long press find
 * the touched child and report it to the item listeners with its adapter position.
 */
package com.lannorix.car.widget;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    private HorizontalGestureListener(HorizontalListView horizontallistview) {
        super();
        listView = horizontallistview;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    HorizontalGestureListener(HorizontalListView horizontallistview, byte byte0) {
        this(horizontallistview);
    }

    public final boolean onDown(MotionEvent motionevent) {
        return listView.a(motionevent);
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return listView.a(f);
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        HorizontalListView.access$4200(listView, true);
        listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.d();
        HorizontalListView horizontallistview = listView;
        // The horizontal distance is added to d truncated, and passed to access$4000 rounded. For
        // example, f = 2.6 adds 2 to d and passes 3.
        horizontallistview.d = horizontallistview.d + (int) f;
        HorizontalListView.access$4000(listView, Math.round(f));
        listView.requestLayout();
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        listView.d();
        android.widget.AdapterView.OnItemClickListener onitemclicklistener = listView.getOnItemClickListener();
        // access$3800 maps the tap point to a child index, and a negative result means no child
        // was hit.
        int i = HorizontalListView.access$3800(listView, (int) motionevent.getX(), (int) motionevent.getY());
        if (i >= 0 && !listView.A) {
            View view = listView.getChildAt(i);
            // The child index plus p gives the adapter position; for example, child 2 with p = 10
            // is item 12.
            int j = listView.p + i;
            if (onitemclicklistener != null) {
                onitemclicklistener.onItemClick(listView, view, j, listView.b.getItemId(j));
                return true;
            }
        }
        // This is reached when no child was hit or no item listener is set. C then gets the click
        // unless A is set, and the method returns false.
        if (listView.C != null && !listView.A) {
            listView.C.onClick(listView);
        }
        return false;
    }

    public final void onLongPress(MotionEvent motionevent) {
        listView.d();
        // Uses the same hit test as a single tap; a miss, or A being set, ends the method with no
        // callback.
        int i = HorizontalListView.access$3800(listView, (int) motionevent.getX(), (int) motionevent.getY());
        if (i < 0 || listView.A) {
            return;
        }
        View view = listView.getChildAt(i);
        android.widget.AdapterView.OnItemLongClickListener onitemlongclicklistener = listView.getOnItemLongClickListener();
        if (onitemlongclicklistener != null) {
            int j = listView.p + i;
            if (onitemlongclicklistener.onItemLongClick(listView, view, j, listView.b.getItemId(j))) {
                // Constant 0 is HapticFeedbackConstants.LONG_PRESS. It fires only when the
                // listener returns true.
                listView.performHapticFeedback(0);
            }
        }
    }
}
