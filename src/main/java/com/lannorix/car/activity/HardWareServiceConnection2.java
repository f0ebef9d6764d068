/*
 * Attaches the main screen to the hardware service when it binds: the binder is stored as
 * deviceService and the activity's playback listener is registered on it. If the hardware is
 * already connected at that moment, the current state, serial, model and version are pushed into
 * the listener at once. The listener has only just been registered, so it could not have seen
 * earlier events.
 */
package com.lannorix.car.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

final class HardWareServiceConnection2 implements ServiceConnection {
    final Main2Activity activity;

    HardWareServiceConnection2(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        // Both checks guard the cast, so a null or foreign binder leaves deviceService untouched.
        if(iBinder != null) {
            if(iBinder instanceof HardWareBinder) {
                activity.deviceService = (HardWareBinder) iBinder;
                activity.deviceService.setEventListener(activity.playServiceListener);
                if(HardWareService.isConnected(activity.deviceService.service)) {
                    activity.playServiceListener.onPlaybackChanged(HardWareService.getConnectionState(), HardWareBinder.getHardWareSerial(), HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion());
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {

    }
}
