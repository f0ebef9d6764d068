/*
 * Wraps a NetworkInfo for posting; isConnected returns false whenever no NetworkInfo is set.
 */
package com.lannorix.car.event;

import android.net.NetworkInfo;

public final class NetworkChangeEvent {

    public NetworkInfo networkInfo;

    public final boolean isConnected() {
        return networkInfo != null && networkInfo.isConnected();
    }
}
