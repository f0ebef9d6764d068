/*
 * A completion callback that keeps a reference to its WifiTransferServerHolder; onCompleted
 * returns at once whether the exception it receives is null or not.
 */
package com.lannorix.car.widget.wifiTransfer;

import com.koushikdutta.async.callback.CompletedCallback;

public final class ServerErrorCallback implements CompletedCallback
{
    public ServerErrorCallback(WifiTransferServerHolder paramWifiTransferServerHolder)
    {
        this.holder = paramWifiTransferServerHolder;
    }

    final WifiTransferServerHolder holder;

    @Override
    public final void onCompleted(Exception paramException)
    {
        // Server errors are ignored
    }
}
