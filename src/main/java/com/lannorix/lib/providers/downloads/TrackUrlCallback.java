/*
 * API callback that, on a successful response, replaces the owning task's download URL with the
 * track's 32 kbit/s URL.
 */
package com.lannorix.lib.providers.downloads;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;

final class TrackUrlCallback extends ResponseCallback {

    final DownloadTask task;

    TrackUrlCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // A null response, a non-zero code, a null track or an empty URL all leave mp3Url
        // unchanged, and failure and cancel do nothing.
        if (response != null && response.code == 0) {
            Track track = (Track) response.data;
            if (track != null) {
                String url = track.getTrackUrl32kbits();
                if (!StringUtils.isEmpty(url)) {
                    task.mInfo.mp3Url = url;
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
    }

    @Override
    public final void onCancel(ApiResponse response) {
    }
}
