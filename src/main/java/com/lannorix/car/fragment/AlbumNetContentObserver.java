/*
 * Turns content changes into a single reload message, message 1, on the fragment's messageHandler.
 */
package com.lannorix.car.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class AlbumNetContentObserver extends ContentObserver
{
    final AlbumNetDetailFragment fragment;

    AlbumNetContentObserver(AlbumNetDetailFragment albumnetdetailfragment, Handler handler)
    {
        super(handler);
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onChange(boolean flag)
    {
        super.onChange(flag);
        fragment.messageHandler.removeMessages(1);
        // Clearing every pending message and callback first means a burst of change notifications
        // leaves only one message 1 queued, not one per change.
        fragment.messageHandler.removeCallbacksAndMessages(null);
        fragment.messageHandler.obtainMessage(1).sendToTarget();
    }
}
