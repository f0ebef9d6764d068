/*
 * List view with a header image that grows when the list is pulled past its top and shrinks back
 * as the list scrolls down. Over-scroll deltas go first to a ZoomScrollHandler, and touches go to
 * a ZoomTouchListener; both are built with this view. updateRefreshState switches the state to
 * LOADING once the pull passes refreshThreshold. The Scroller drives animated scrolling through
 * computeScroll.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;

public class ZoomImageListView extends ListView implements AbsListView.OnScrollListener {

    Scroller scroller;

    /**
     * Pull distance, compared both with scrollY and with how far zoomImage has grown past
     * baseHeight.
     */
    int refreshThreshold = 50;
    private int overScrollLimit = 0;
    public int originalHeight = -1;
    /**
     * The height the image is never shrunk below in onScrollChanged.
     */
    public int baseHeight = -1;

    RefreshState refreshState = RefreshState.NORMAL;

    public ImageView zoomImage;

    /**
     * These handlers are built in field initializers, before init runs.
     */
    private ZoomScrollListener overScrollHandler = new ZoomScrollHandler(this);
    private TouchEventListener touchHandler = new ZoomTouchListener(this);

    ImageZoomCallback refreshListener;

    // Switches to LOADING once pulled past the threshold while a refresh listener is set
    static void updateRefreshState(ZoomImageListView view) {
        if (view.getScrollY() > view.refreshThreshold && view.refreshListener != null && view.refreshState == RefreshState.NORMAL) {
            view.refreshState = RefreshState.LOADING;
        }
        // This is the second trigger: the image has grown at least refreshThreshold past
        // baseHeight, so base 300 with threshold 50 switches at 350. Both checks require NORMAL,
        // so nothing here ever leaves LOADING.
        if (view.zoomImage.getHeight() >= view.baseHeight + view.refreshThreshold && view.refreshListener != null && view.refreshState == RefreshState.NORMAL) {
            view.refreshState = RefreshState.LOADING;
        }
    }

    public ZoomImageListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    public ZoomImageListView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageListView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        init(context);
    }

    private void init(Context context2) {
        // Replaces the field's initial 0, since every constructor calls init.
        overScrollLimit = 160;
        scroller = new Scroller(context2);
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, each frame jumps to its position and schedules another
        // redraw. Once computeScrollOffset returns false, movement stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // If the handler returns true, ListView's own over-scroll is skipped and true is reported.
        // Otherwise ListView handles the delta.
        if (!overScrollHandler.onScroll(deltaY, isTouchEvent))
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        else
            return true;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (zoomImage != null) {
            View v = (View) zoomImage.getParent();
            // Applies only once the image's parent has moved above the top padding while the image
            // is still taller than baseHeight.
            if (v.getTop() < getPaddingTop() && zoomImage.getHeight() > baseHeight) {
                ViewGroup.LayoutParams layoutparams = zoomImage.getLayoutParams();
                // Shrinks the image by the distance scrolled past the padding, never below
                // baseHeight. For example, height 400, padding 0, parent top -30 and base 300
                // gives 370.
                layoutparams.height = Math.max(zoomImage.getHeight() - (getPaddingTop() - v.getTop()), baseHeight);
                // Pins the parent at the top edge while the image shrinks.
                v.layout(v.getLeft(), 0, v.getRight(), v.getHeight());
                zoomImage.requestLayout();
            }
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        // The touch handler sees every event first, but its result is ignored; ListView's handling
        // decides the return value.
        touchHandler.onTouchEvent(motionevent);
        return super.onTouchEvent(motionevent);
    }

    /**
     * Converts dp to pixels using the default display's metrics and truncates the result; for
     * example, 10 dp at density 2.0 is 20 px.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * A non-null listener is required before either pull check in updateRefreshState can switch to
     * LOADING.
     */
    public void setOnRefreshListener(ImageZoomCallback listener) {
        refreshListener = listener;
    }

    /**
     * 各视图状态
     *
     */
    enum RefreshState {

        NORMAL,     //正常状态
        LOADING
    }
}
