package com.lannorix.car.widget;

import android.view.MotionEvent;

/**
 * Interface to listen to the touch events <br/>
 * <br/>
 */
interface TouchEventListener {
    /**
     * Reporting touch events, like {@link MotionEvent#ACTION_UP}, {@link MotionEvent#ACTION_DOWN}
     * etc.
     * 
     * @param event the touch event
     */
    public void onTouchEvent(MotionEvent event);
}
