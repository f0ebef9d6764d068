/*
 * Runs task callbacks on the main looper. Message what 1 delivers data[0] to finish, what 2 passes
 * the whole data array to onProgressUpdate, and other codes are ignored.
 */
package com.lannorix.lib.api2.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super( Looper.getMainLooper() );
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public final void handleMessage( Message message ) {
        TaskResult result = ( TaskResult ) message.obj;

        switch ( message.what ) {
        default:
            return;
        case 1:
            result.task.finish( result.data[0] );
            return;
        case 2:
            result.task.onProgressUpdate( result.data );
        }
    }
}
