/*
 * Hides the panel at once, waits 500 ms on this background thread, then anchors it again so the
 * panel drops away and comes back; an interrupted sleep only makes the anchor come early.
 */
package com.lannorix.car.activity;

import com.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PanelHideThread extends Thread {
    final BaseSlidingPanelActivity outer;

    PanelHideThread(BaseSlidingPanelActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void run() {
        this.outer.setPanelState(PanelState.HIDDEN);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.outer.setPanelState(PanelState.ANCHORED);
    }
}
