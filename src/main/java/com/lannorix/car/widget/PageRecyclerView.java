/*
 * A RecyclerView that consumes every ACTION_MOVE in dispatchTouchEvent by returning true without
 * passing it on. Neither its children nor its own scrolling receive drag movement, while down, up
 * and other actions go through normally.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 拦截滑动事件的RecyclerView
 */
public class PageRecyclerView extends RecyclerView{

    private GestureDetector gestureDetector = new GestureDetector(new PageGestureListener(this));

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled, so it never reaches the superclass or the
            // child views.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
