/*
 * Receives the album data stream downloaded for a RestoreJob, parses it into an Album, gives it
 * the job's dataOrder and saves the album with its tracks. If a listener is set, it gets onFailure
 * for a null stream or any parse or save exception. Otherwise it gets onSuccess, even when parsing
 * yields null.
 */
package com.lannorix.car.sync;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.callback.AlbumXmlParser;
import com.lannorix.car.service.StreamReceiver;
import com.lannorix.car.util.Logger;
import com.lannorix.lib.api2.model.Album;

import java.io.IOException;
import java.io.InputStream;

/**
* 接收恢复数据流后解析专辑，并保存到本地
*
*/
final class RestoreFetchCallback implements StreamReceiver {
   final RestoreJob job;

	RestoreFetchCallback(RestoreJob restoreJob) {
		this.job = restoreJob;
	}

	@Override
	public final void onStreamReceived(InputStream stream) {
	    //数据流为空时通知失败
	    if (stream == null) {
            if (job.listener != null) {
                job.listener.onFailure();
            }
        } else {
            //解析，更新数据库
            Album album = null;
            try {
                album = AlbumXmlParser.parseAlbum(stream);
                new StringBuilder("fetchFile : album ").append(album);
                new StringBuilder("fetchFile : album ").append(album);
                if (album != null) {
                    // dataOrder comes from the RestoreJob, so each restored album keeps the order
                    // value the caller assigned, the same value AlbumOrderComparator sorts by.
                    album.setDataOrder(job.dataOrder);
                    BaseApplication.instance.mediaProvider.saveAlbumTracks(album);
                }
            } catch (Exception e) {
                Logger.logError("HardWare", e.getMessage(), e);
                if (job.listener != null)
                    job.listener.onFailure();
                return;
            } finally {
                // The finally block closes the stream on every non-null path, including the early
                // return from the catch. A close error is only logged and does not change which
                // listener call is made.
                if (stream != null)
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Logger.logError("HardWare", e.getMessage(), e);
                    }
            }
            if (job.listener != null)
                job.listener.onSuccess();
        }
	}
}
