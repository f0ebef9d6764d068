/*
 * Pauses the service's player on any call-state change while it plays, and resumes it at the next
 * idle state only if this listener paused it.
 */
package com.lannorix.car.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
    final PlayService service;
    /**
     * Keeps an idle state from starting a player the user stopped.
     */
    private boolean pausedByCall = false;

    CallStateListener(PlayService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCallStateChanged(int state, String clientIp) {
        // The state is not checked here, so even an idle change pauses playback.
        if (service.player != null && service.player.isPlaying()) {
            service.player.pause();
            pausedByCall = true;
        } else {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (pausedByCall && service.player != null)
                    service.player.play();
                pausedByCall = false;
            }
        }
    }
}
