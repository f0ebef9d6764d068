/*
 * Root layout that lets the user drag the content view right from the left edge to close the
 * activity. onInterceptTouchEvent notes where a touch starts and takes over the touch stream once
 * a rightward drag from the edge is seen. onTouchEvent then moves the content with the finger and,
 * on release, either finishes the activity or slides the content back. Both contentView and
 * activity must be set from outside for the drag to close anything.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 右滑关闭Activity的根布局：从左边缘向右拖动内容，超过三分之一宽度松手即关闭
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Left null by the constructor; with no activity a drag always springs back.
     */
    public Activity activity;
    private View contentView;
    private final int touchSlop;
    private final int edgeSize;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Touches must start within 20dp of the left edge, e.g. 40px at density 2.
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates are used so moving the content does not change the measured
            // distances.
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getRawX() - downX;
            // Taken over only when the touch began in the edge zone, has moved right past the
            // touch slop, and has moved further sideways than up or down.
            if (downX < edgeSize && dx > touchSlop && Math.abs(ev.getRawY() - downY) < dx) {
                dragging = true;
                // Returning true sends the rest of the gesture to onTouchEvent, and the child that
                // had the touch gets a cancel.
                return true;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || contentView == null) {
            return super.onTouchEvent(ev);
        }
        // The drag is never allowed to go left of where it started.
        float dx = Math.max(0, ev.getRawX() - downX);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            contentView.setTranslationX(dx);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            // The threshold is a third of the width with integer division; at width 900 the
            // content must be dragged more than 300px.
            if (dx > getWidth() / 3 && activity != null) {
                // The content is pushed fully off screen before finish() so it does not jump back.
                contentView.setTranslationX(getWidth());
                activity.finish();
            } else {
                contentView.setTranslationX(0);
            }
            break;
        default:
            break;
        }
        // All events during a drag are consumed, so children see none of them.
        return true;
    }
}
