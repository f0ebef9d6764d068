/*
 * Reacts to connectivity broadcasts by detecting the current network status. When a connection
 * exists, it flushes pending statistics and reports any stored pending download information. A
 * NetworkChangedEvent carrying the detected status is then posted on the default EventBus for
 * every connectivity broadcast, whether connected or not, so subscribers also learn about
 * disconnections.
 */
package com.lannorix.car.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.lannorix.car.AppSettings;
import com.lannorix.car.event.NetworkChangedEvent;
import com.lannorix.car.util.DownloadReporter;
import com.lannorix.car.util.NetworkStatus;
import com.lannorix.statistics.StatisticsAgent;

import de.greenrobot.event.EventBus;

/**
 * 网络变化广播接收器
 */
public class NetworkStatusBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent or any other action is ignored.
        if (intent != null && TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
            NetworkStatus networkStatus = new NetworkStatus().detect(context);

            if (networkStatus.isConnected()) {
                // 有网络的情况下，发送未发送的统计数据
                StatisticsAgent.sendPending(context);

                // 有网络时上报未上传的下载信息
                String result = AppSettings.getInstance().getPendingDownloadInfo();
                // Reporting happens only when stored pending download info is non-empty.
                if (!TextUtils.isEmpty(result)) {
                    DownloadReporter.report(AppSettings.getInstance().getPendingDownloadInfo());
                }

            }
            // Posted whatever the connection state, so subscribers are told about loss of
            // connectivity too.
            NetworkChangedEvent networkStatusChangedEvent = new NetworkChangedEvent();
            networkStatusChangedEvent.networkStatus = networkStatus;
            EventBus.getDefault().post(networkStatusChangedEvent);
        }
    }
}
