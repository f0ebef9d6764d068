/*
 * Invalidates the given SyncView on every TimeAnimator tick and ignores both time arguments, so
 * each tick only asks for one more redraw.
 */
package com.lannorix.car.widget;

import android.animation.TimeAnimator;

/** 同步中每一帧重绘 SyncView，让文件往文件夹里流动 */
public final class SyncTimeListener implements TimeAnimator.TimeListener {
    final SyncView view;

    public SyncTimeListener(SyncView view) {
        this.view = view;
    }

    @Override
    public final void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        view.invalidate();
    }
}
