/*
 * Horizontal list that shows adapter views left to right, with drag, fling and item tap support.
 * Scrolling is tracked as a pixel offset, nextX, that gesture callbacks change before asking for
 * layout. onLayout clamps that offset to 0..maxX, asks the adapter for every view again, attaches
 * only those overlapping the visible width and works out a new maxX. Data set changes and a new
 * adapter both go back through layout, and a new adapter or an invalidated data set also resets
 * the offset.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.lannorix.car.R;

/**
 * 横向滚动的列表：子项从左到右排列，可拖动和甩动，点击回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Offset used by the last layout pass.
     */
    private int currentX;
    /**
     * Requested scroll offset in pixels; gestures and the scroller write it and onLayout clamps
     * it.
     */
    private int nextX;
    /**
     * Largest allowed offset; it stays unbounded until the first layout measures the content.
     */
    private int maxX = Integer.MAX_VALUE;
    private boolean dataChanged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change keeps the scroll offset but marks that the children must be rebuilt.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set loses the offset as well as the children.
            reset();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops any running fling; returning true lets the detector receive
                // the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Once dragging starts, parents are kept from taking the touch stream, so an outer
                // scroll container does not steal the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the previous minus the current finger position, so moving the finger left
                // gives a positive dx and a larger offset that shows items further right.
                nextX += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated for the same reason: a leftward fling has negative vx
                // and must push the offset up. The fling stays within 0..maxX.
                scroller.fling(nextX, 0, (int) -vx, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit rects are in this view's coordinates, as are the event's x and y, so they
                // can be compared directly.
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        OnItemClickListener listener = getOnItemClickListener();
                        if (listener != null) {
                            // The tag set in onLayout gives the adapter position, since only
                            // visible children are attached and child index does not equal
                            // position.
                            int position = (Integer) child.getTag(R.id.horizontalListView);
                            listener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                        }
                        // A tap inside a child is consumed even when no click listener is set.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Back to the first item with bounds unknown and no children; used when the adapter is
     * replaced or invalidated.
     */
    private void reset() {
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unhooked so its changes no longer trigger layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | makes both the gesture detector and normal dispatch see each
        // event.
        return gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
        }
        // While a fling runs, its current position becomes the requested offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Offsets past either end are clamped and any fling is stopped there, so flinging into an
        // edge halts at it.
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX > maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Every layout removes all children and builds them again from the adapter with no view
        // reuse.
        removeAllViewsInLayout();
        int width = getWidth();
        int height = bottom - top;
        // x is each child's left edge in view coordinates, starting left of the view by the scroll
        // offset.
        int x = -nextX;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            child.setTag(R.id.horizontalListView, i);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Children are measured no wider than the view and no taller than the laid-out height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            int w = child.getMeasuredWidth();
            // Only children that overlap the visible width are attached. Example: width 300,
            // offset 250 and items 100 wide give lefts -250, -150, -50, 50, 150, 250, so the first
            // two are skipped and items 2 to 5 are attached.
            if (x + w > 0 && x < width) {
                addViewInLayout(child, -1, params, true);
                child.layout(x, 0, x + w, child.getMeasuredHeight());
            }
            x += w;
        }
        // maxX is the total content width minus the view width, and 0 when the content fits.
        // Example: ten items of 100 at width 300 give 700.
        maxX = Math.max(0, x + nextX - width);
        currentX = nextX;
        if (!scroller.isFinished()) {
            // While the fling is unfinished, a RelayoutRunnable is posted for this view.
            post(new RelayoutRunnable(this));
        }
    }
}
