/*
 * Polls the wheel's scroll position and snaps to the nearest item once scrolling stops. While the
 * position still moves, it stores the new value and reposts after snapDelay.
 */
package com.lannorix.car.widget;

/**
 * 滚轮选段的校正运行类，不断判断。
 * 
 */
final class WheelSnapRunnable implements Runnable {
    final WheelView wheel;

    WheelSnapRunnable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void run() {

        int nowY = wheel.getScrollY();
        if (wheel.lastScrollY - nowY == 0) {
            int remainder = wheel.lastScrollY % wheel.itemHeight;
            int index = wheel.lastScrollY / wheel.itemHeight;
            if (remainder == 0) {
                wheel.currentIndex = index + wheel.offset;
                wheel.notifySelectionChanged();
            } else {
                // Example with itemHeight 40 and lastScrollY 130: the remainder 10 is not over 20,
                // so the wheel snaps back to 120 and selects index 3 plus offset.
                if (remainder > wheel.itemHeight / 2) {
                    wheel.post(new WheelSnapForwardRunnable(this, remainder, index));
                } else {
                    wheel.post(new WheelSnapBackRunnable(this, remainder, index));
                }
            }
        } else {
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.snapRunnable, wheel.snapDelay);
        }
    }
}
