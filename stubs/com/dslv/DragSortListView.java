// Stand-in for drag-sort-listview's DragSortListView (com.dslv here; not served by any registry): a real
// ListView whose items, when dragging is enabled, can be picked up with a long press and dropped on another
// row (DropListener.drop(from, to)) or flung sideways off the list (RemoveListener.remove(which)). While an
// item is dragged it follows the finger.
package com.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {

    private DropListener dropListener;
    private RemoveListener removeListener;
    private boolean dragEnabled = true;

    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX;
    private float downY;
    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            int position = pointToPosition((int) downX, (int) downY);
            if (position != INVALID_POSITION) {
                dragPosition = position;
                dragView = getChildAt(position - getFirstVisiblePosition());
                if (dragView != null) {
                    dragView.setAlpha(0.6f);
                }
            }
        }
    };

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** A pending pick-up is dropped when the finger lifts or moves away before the long press. */
    private void cancelPendingDrag(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_MOVE && Math.hypot(ev.getX() - downX, ev.getY() - downY)
                > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            removeCallbacks(startDrag);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
        } else if (dragPosition == INVALID_POSITION) {
            cancelPendingDrag(ev);
        }
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            cancelPendingDrag(ev);
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationX(ev.getX() - downX);
                    dragView.setTranslationY(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishDrag(ev.getX(), ev.getY(), true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(ev.getX(), ev.getY(), false);
                return true;
            default:
                return true;
        }
    }

    private void finishDrag(float x, float y, boolean drop) {
        int from = dragPosition;
        dragPosition = INVALID_POSITION;
        if (dragView != null) {
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView.setAlpha(1f);
            dragView = null;
        }
        if (!drop) {
            return;
        }
        if (Math.abs(x - downX) > getWidth() / 2f) {
            if (removeListener != null) {
                removeListener.remove(from - getHeaderViewsCount());
            }
            return;
        }
        int to = pointToPosition(getWidth() / 2, (int) Math.max(0, Math.min(y, getHeight() - 1)));
        if (to == INVALID_POSITION) {
            to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        if (to != from && dropListener != null) {
            dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
        }
    }
}
