/*
 * A ViewPager meant to sit inside another scrolling parent: each touch it dispatches first asks
 * the parent not to intercept, so swipes stay with this pager. It can also page itself on a timer.
 * setAutoScroll, attach and a touch release start a single-thread scheduler that runs
 * AutoScrollRunnable every four seconds. Any other touch event, a detach or disabling auto scroll
 * shuts the scheduler down.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * viewpager在viewpager中的时候处理冲突的类
 * 
 */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * 通过调用requestDisallowInterceptTouchEvent(true)强行使得父容器不拦截touch事件。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called for every event, ACTION_DOWN included, so the request stays in force for the
        // whole gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Touch points in view coordinates: downP holds the ACTION_DOWN position and curP the latest
     * event's position; the two are compared on release.
     */
    PointF downP = new PointF();
    PointF curP = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        curP.x = motionEvent.getX();
        curP.y = motionEvent.getY();

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downP.x = motionEvent.getX();
            downP.y = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (autoScroll) {
                startAutoScroll();
            }
            new StringBuilder("downP.x ==").append(downP.x).append("curP.x ====").append(curP.x)
                    .append("downP.y====").append(downP.y).append("curP.y ====").append(curP.y);
            // 移动距离很小时视为单击，不交给ViewPager处理
            if (Math.abs(downP.x - curP.x) < 5 && Math.abs(downP.y - curP.y) < 5) {
                // A release that moved under 5 pixels on both axes is consumed as a tap. For
                // example, down at (100, 200) and up at (103, 202) differ by 3 and 2, so ViewPager
                // never sees the release.
                return true;
            }
        } else {
            // Every event other than ACTION_UP, including each ACTION_MOVE, stops the timer. Auto
            // paging therefore pauses while a finger is down and resumes on release only if
            // autoScroll is set.
            stopAutoScroll();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    ScrollStateCallback singleTouchListener;

    public void setOnSingleTouchListener(ScrollStateCallback mListener) {
        singleTouchListener = mListener;
    }

    boolean autoScroll = false;
    // 自动翻到最后一页后回到第一页时是否带滑动动画
    boolean borderAnimation = true;

    public void setBorderAnimation(boolean animation) {
        borderAnimation = animation;
    }

    private ScheduledExecutorService scheduler;

    public void setAutoScroll(boolean enabled) {
        autoScroll = enabled;
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    private void startAutoScroll() {
        // Stopping first means repeated calls never leave two schedulers running; the first page
        // turn comes four seconds after the call.
        stopAutoScroll();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoScrollRunnable(this), 4, 4, TimeUnit.SECONDS);
    }

    private void stopAutoScroll() {
        if (scheduler != null) {
            // shutdown lets no new runs start. The field keeps the old executor, and a second
            // shutdown on it has no effect.
            scheduler.shutdown();
        }
    }
}
