/*
 * Relays hardware service connect and disconnect events to the activity on the UI thread.
 */
package com.lannorix.car.activity;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.service.HardWareEventListener;

final class HardWareConnectionListener implements HardWareEventListener {
    final BaseActivity outer;

    HardWareConnectionListener(BaseActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onHardWareConnected(int connectState, String hardwareName, String version, String newStorage) {
        // When a binder exists and the bind status is not statusMatched, a new thread deletes
        // synced tracks, index entries and other custom albums. Connect is then reported without
        // waiting for those deletes.
        if (!(this.outer.mHareWareBinder == null || this.outer.getBindStatus() == HardWareHelper.statusMatched)) {
            new Thread(new ProviderDataRefreshTask(this)).start();
        }
        this.outer.runOnUiThread(new HardWareConnectRunnable(this, connectState, hardwareName, version, newStorage));
    }

    @Override
    public final void onHardWareDisconnected() {
        this.outer.runOnUiThread(new HardWareDisconnectRunnable(this));
    }
}
