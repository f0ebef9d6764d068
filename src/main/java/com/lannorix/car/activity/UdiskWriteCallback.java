/*
 * The second step of the upload chain. A successful reply to the "udisk" command starts
 * activity.uploadFile. A null or failed reply, or a failure to send, is reported through the
 * activity's mUploadFileCallBack.
 */
package com.lannorix.car.activity;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class UdiskWriteCallback implements ItemCallback {
    final UdiskCheckCallback owner;

    UdiskWriteCallback(UdiskCheckCallback udiskCheckCallback) {
        owner = udiskCheckCallback;
    }

    @Override
    public void onResult(SyncCommand syncCommand) {
        if (syncCommand != null && syncCommand.isSuccess()) {
            owner.activity.uploadFile();
        } else {
            owner.activity.mUploadFileCallBack.onFailure();
        }
    }

    @Override
    public void onFailure() {
        owner.activity.mUploadFileCallBack.onFailure();
    }
}
