/*
 * Waits 500 ms on a background thread and then anchors the panel; if the sleep is interrupted the
 * stack trace is printed and the panel is still anchored.
 */
package com.lannorix.car.activity;

import com.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PanelAnchorThread extends Thread {
    final BaseSlidingPanelActivity outer;

    PanelAnchorThread(BaseSlidingPanelActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.outer.setPanelState(PanelState.ANCHORED);
    }
}
