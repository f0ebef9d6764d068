/*
 * Handler callback that turns message codes into download work for a DownloadService. Code 1
 * either counts the rows with a given status and shows the network-change screen if there are any,
 * or starts a thread that runs UpdateListTask. Code 2 starts a thread that runs PauseListTask.
 * Every message is reported as handled.
 */
package com.lannorix.lib.providers.downloads;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.CarDataProvider;

/**
 * 处理下载相关消息
 */
final class DownloadMessageHandler implements Handler.Callback {

    final DownloadService service;

    DownloadMessageHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The query runs only when the network type is not 1 and the application has
                // finished initializing; in every other case the list rescan runs instead.
                if (service.getNetworkType() != 1 && BaseApplication.instance.appInitialized) {
                    // 处理网络切换
                    String[] selectionArgs = new String[]{"11"};
                    Cursor c = null;
                    // size stays 0 if the query returns null, so no screen is shown then; the
                    // cursor is closed in finally even if getCount throws.
                    int size = 0;
                    try {
                        c = service.getContentResolver().query(
                                CarDataProvider.TRACK_URI, null, "status = ? ", selectionArgs, null);
                        if (null != c) {
                            size = c.getCount();
                        }
                    } finally {
                        if (null != c) {
                            c.close();
                        }
                    }
                    if (size > 0) {
                        DownloadService.showNetworkChangeActivity(service.activity);
                    }

                } else {
                    try {
                        // The scan runs on its own thread, so the handler's looper is not held
                        // while it works.
                        new Thread(new UpdateListTask(this)).start();
                    } catch (Exception e) {
                    }
                }
                break;
            case 2:
                try {
                    new Thread(new PauseListTask(this)).start();
                } catch (Exception e) {
                }
            default:
                break;
        }

        return true;
    }
}
