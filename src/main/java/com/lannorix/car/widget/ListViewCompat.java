/*
 * A list that forwards touch events to a row implementing TouchConsumer, letting the row take a
 * gesture before the list scrolls or clicks.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * An extended ListView that lets view children handle touch event.
 */
public class ListViewCompat extends ListView {
    /**
     * Chosen on each ACTION_DOWN and kept for the rest of the gesture's events.
     */
    TouchConsumer touchChild = null;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into the child index that getChildAt expects.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition();
                if (position != -1) {
                    View child = getChildAt(position);
                    if (child instanceof TouchConsumer) {
                        touchChild = (TouchConsumer) child;
                    } else {
                        touchChild = null;
                    }
                }
                break;
        }
        // The chosen row sees every event first; the list's own handling runs only when the row
        // returns false.
        boolean touchConsumed = touchChild != null ? touchChild.handleTouchEvent(ev) : false;
        return touchConsumed ? touchConsumed : super.onTouchEvent(ev);
    }
}
