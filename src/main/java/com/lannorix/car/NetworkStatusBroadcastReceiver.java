/*
 * Receiver that BaseApplication registers for connectivity changes. It turns each such broadcast
 * into a NetworkChangeEvent on the default EventBus, carrying the active network info so
 * subscribers need not query the system themselves.
 */
package com.lannorix.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.lannorix.car.event.NetworkChangeEvent;

import de.greenrobot.event.EventBus;

public class NetworkStatusBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !TextUtils.equals("android.net.conn.CONNECTIVITY_CHANGE", intent.getAction())) {
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 通知事件
        EventBus eventBus = EventBus.getDefault();
        NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
        // getActiveNetworkInfo returns null when there is no default network, so subscribers must
        // accept a null networkInfo.
        networkChangeEvent.networkInfo = connectivityManager.getActiveNetworkInfo();
        eventBus.post(networkChangeEvent);
    }

}
