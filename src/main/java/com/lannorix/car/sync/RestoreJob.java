/*
 * A job that downloads one album data file from the device and passes it to RestoreFetchCallback.
 * When start gets authenticate true, ensureUdiskMounted runs first and replies on this job's
 * handler. Message 1 then starts the download, and message 2 reports failure to the listener. When
 * authenticate is false, the download is posted at once.
 */
package com.lannorix.car.sync;

import android.os.Message;

import com.lannorix.car.callback.DownloadRunnable;
import com.lannorix.car.callback.WebdavThread;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

/**
 *  恢复时从设备读取专辑数据文件，并保存到本地
 *
 */
public final class RestoreJob extends SyncJob {
    private String path;
    /**
     * Set on the restored album before it is saved.
     */
    int dataOrder;

    public RestoreJob(HardWareBinder connection, String path, int dataOrder) {
        this.connection = connection;
        this.path = path;
        this.dataOrder = dataOrder;
    }

    @Override
    public final void start(JobListener listener, boolean authenticate) {
        super.start(listener, authenticate);
        if (authenticate) {
            ensureUdiskMounted();
        } else {
            restoreFrom(path);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            restoreFrom(path);
        } else if (msg.what == 2) {
            if (listener != null)
                listener.onFailure();
        }
        return true;
    }

    private void restoreFrom(String path) {
        HardWareBinder connection = this.connection;
        RestoreFetchCallback callback = new RestoreFetchCallback(this);
        WebdavThread thread = HardWareService.getSendThread(connection.service);
        // The download runs on the service's send thread, and the result arrives later through the
        // callback rather than on return.
        thread.post(new DownloadRunnable(thread, path, callback));
    }

    @Override
    public final String toString() {
        return String.format("[RestoreJob]: path=" + path);
    }

    @Override
    public final void cancel() {
        super.cancel();
    }
}
