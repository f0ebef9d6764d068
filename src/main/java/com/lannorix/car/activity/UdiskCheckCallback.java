/*
 * The first step of the upload chain. When the unit's check succeeds, it sends the "udisk" command
 * with the value "0" and hands the reply to UdiskWriteCallback. A null or unsuccessful result goes
 * through onFailure, which reports to the activity's mUploadFileCallBack.
 */
package com.lannorix.car.activity;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class UdiskCheckCallback implements ItemCallback {
    final RomUpgradeActivity activity;

    UdiskCheckCallback(RomUpgradeActivity romUpgradeActivity){
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onResult(SyncCommand createTaskState) {
        if (createTaskState != null && createTaskState.isSuccess()) {
            activity.mHareWareBinder.sendCommand(new SyncCommand("udisk", "0"),
                    new UdiskWriteCallback(this));
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        activity.mUploadFileCallBack.onFailure();
    }
}
