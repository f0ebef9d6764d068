/*
 * On a successful album-update query, records the current time in seconds in AppConfig and starts
 * AlbumUpdateThread to fetch new contents for each updated album. Failures are ignored.
 */
package com.lannorix.car.service;

import com.lannorix.car.AppConfig;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class AlbumUpdateCallback extends ResponseCallback {
    final AlbumAutoUpdateAlarmService service;
    final long timestamp;

    AlbumUpdateCallback(AlbumAutoUpdateAlarmService service, long timestamp) {
        super();
        this.service = service;
        this.timestamp = timestamp;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        final long currentTime = System.currentTimeMillis();
        // The time is stored in whole seconds, not milliseconds; for example, 5,250 ms becomes 5.
        final long millis = currentTime / 1000;
        AppConfig.getInstance().putLong("request_downloadUpateAlbums_last_data", millis);
        new StringBuilder().append(response);

        Thread updateThread = new AlbumUpdateThread(this, response);
        updateThread.start();
    }

    @Override
    public final void onFailure(ApiResponse response) {
    }
}
