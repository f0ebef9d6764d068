/*
 * Starts the ROM download for activity.mHardwareRom when the network is available; otherwise it
 * shows a connect-and-retry toast.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.service.DownloadService;

final class RomDownloadClickListener implements View.OnClickListener {
    final RomUpgradeActivity activity;

    RomDownloadClickListener(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onClick(View v) {
        BaseApplication app = BaseApplication.instance;
        if (BaseApplication.isNetworkAvailable()) {
            DownloadService.startRomDownload(activity.mHardwareRom, activity);
            String tag = activity.mDeviceType + "WAITING_DOWNLOADINGmd5:" + activity.mHardwareRom.getMd5();
            // Removing the click listener after the download starts makes further taps on the
            // action view do nothing, so the same download is not started twice.
            activity.mTvUpgradeAction.setOnClickListener(null);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_connect_internet_and_reTry),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
