/*
 * Lets an item handle a touch event itself, returning true when it did.
 */
package com.lannorix.car.widget;

import android.view.MotionEvent;

/**
 * ListViewCompat 的子项：自己处理触摸事件，返回是否已处理
 */
public interface TouchConsumer {
    boolean handleTouchEvent(MotionEvent ev);
}
