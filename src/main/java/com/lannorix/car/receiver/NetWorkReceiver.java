/*
 * Reacts to connectivity-change broadcasts. When Wi-Fi is connected it resets the download
 * service, and when any active network is connected it uploads play, start and event statistics.
 * The two checks are independent, so a Wi-Fi connection triggers both the reset and the uploads. A
 * missing ConnectivityManager triggers neither.
 */
package com.lannorix.car.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannorix.car.ads.download.AdDownloadHelper;
import com.lannorix.car.ads.statistics.EventStatisticsService;
import com.lannorix.car.ads.statistics.UploadService;
import com.lannorix.car.service.DownloadService;
import com.lannorix.lib.api2.JavaApiClient;

/**
 * 不再使用
 */
@Deprecated
public class NetWorkReceiver extends BroadcastReceiver {
    private static final String TAG = NetWorkReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;
        boolean isWifiAvailable = false;
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isWifiAvailable = info != null && info.isConnected();
        }
        if (isWifiAvailable) {
            DownloadService.reset();
        }

        // This is checked separately from Wi-Fi, so uploads also run over any other connected
        // network type.
        boolean isNetworkAvailable = false;
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            isNetworkAvailable = info != null && info.isConnected();
        }

        if (isNetworkAvailable) {

            // Each upload pairs a file type with the matching data gathered by its helper, all
            // under the same context.
            UploadService.upload(context,
                    JavaApiClient.FileType.play, AdDownloadHelper.getPlayData(context));
            UploadService.upload(context,
                    JavaApiClient.FileType.start, AdDownloadHelper.getStartData(context));
            UploadService.upload(context,
                    JavaApiClient.FileType.event, EventStatisticsService.getEventData(context));
        }
    }
}
