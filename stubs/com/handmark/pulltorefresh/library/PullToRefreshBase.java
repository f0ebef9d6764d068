// Stand-in for Chris Banes' Android-PullToRefresh com.handmark.pulltorefresh.library.PullToRefreshBase (not
// served by any registry): a vertical LinearLayout holding the refreshable view; when the mode allows it, a
// pull past the start (content at its top) or past the end (content at its bottom) beyond a threshold puts it
// into the refreshing state and calls the refresh listener, until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** OnRefreshListener: onRefresh() is called for a pull in either direction. */
    public interface OnRefreshListener<V extends View> {
        /**
         * Takes no argument in this stub, unlike the library, where onRefresh receives the
         * PullToRefreshBase that was pulled.
         */
        void onRefresh();
    }

    /** OnRefreshListener2: onPullDownToRefresh() on a pull from the start, onPullUpToRefresh() on a pull from the end. */
    public interface OnRefreshListener2<V extends View> {
        /**
         * Also takes no argument here, whereas the library passes the pulled view to both methods.
         */
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final float FRICTION = 2.0f;

    T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mShowIndicator = true;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullFromStart;
    private float mInitialY;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // Only the refreshable view is added here. The library also adds header and footer loading
        // layouts, so in this stub a pull shows empty space instead.
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public void setShowIndicator(boolean showIndicator) {
        // Only stores the flag, which nothing in this stub reads, so no indicator is ever shown.
        // The library shows or hides its pull indicators according to this flag.
        mShowIndicator = showIndicator;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        // Jumps straight back to offset 0 with no animation, unlike the library, which scrolls
        // back smoothly.
        scrollTo(0, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - mInitialY;
                if (diff > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mBeingDragged = true;
                    mPullFromStart = true;
                } else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mBeingDragged = true;
                    mPullFromStart = false;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        float diff = event.getY() - mInitialY;
        int scroll = Math.round(mPullFromStart ? Math.min(-diff, 0f) : Math.max(-diff, 0f));
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, Math.round(scroll / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (Math.abs(scroll / FRICTION) >= getHeight() / 6f && event.getAction() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    callRefreshListener();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh();
            } else {
                mOnRefreshListener2.onPullUpToRefresh();
            }
        }
    }
}
