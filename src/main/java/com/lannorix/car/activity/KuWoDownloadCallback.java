/*
 * Turns the detail returned for a web-page download request into a Track, adds it to the user's
 * own album and starts the download service. The audio URL loses a "?src=Other" marker and is used
 * for both bitrate fields, and the track is placed after every existing one by sort order. A null
 * result, an empty URL or a failed add all show the same "cannot add to download list" toast.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.H5DownloadInfo;
import com.lannorix.lib.api2.request.ResultCallback;

final class KuWoDownloadCallback extends ResultCallback {
	final KuWoH5Activity activity;

	@Override
	public void onSuccess(Object result) {
		H5DownloadInfo info = (H5DownloadInfo) result;
		if (null != info) {
			@SuppressWarnings("unused")
			String string = info.getAudio_64_url();
			if (!TextUtils.isEmpty(info.getAudio_64_url())) {
				// replace removes every occurrence, so ".../a.mp3?src=Other" becomes ".../a.mp3".
				info.setAudio_64_url(info.getAudio_64_url().replace("?src=Other", ""));
			}
			//构造数据体
			Track track = new Track();
			track.setId(info.getId());
			track.setTitle(info.getTitle());
			track.setTrackUrl32kbits(info.getAudio_64_url());
			track.setTrackUrl16kbits(info.getAudio_64_url());
			track.setSinger(info.getArtist());
			track.setAlbumTitle(info.getAlbum_title());
			track.setImageUrl(info.getImage_url());
			track.setDuration(info.getDuration());
			track.setStatus(11);
			track.setKuWoSource();
			// With a current maximum sort order of 7 the new track gets 8, putting it last.
			track.setDataOrder(TrackAlbumStore.getMaxTrackSortOrder()+1);
			// Both fields hold the same cleaned URL, so this is in effect one non-empty check on
			// it.
			if (!TextUtils.isEmpty(track.getTrackUrl16kbits())&&!TextUtils.isEmpty(track.getTrackUrl32kbits())) {
				boolean equals = TrackAlbumStore.addTrackToMyAlbum(track);
				if (equals) {
					Toast.makeText(activity, "已加入下载列表", Toast.LENGTH_SHORT).show();
					// Without a bound download binder the track is still added to the album but no
					// download is started here.
					if (activity.getDownloadBinder()!=null) {
						activity.getDownloadBinder().startDownload(activity);
					}
				}else {
					Toast.makeText(activity, "无法加入下载列表", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(activity, "无法加入下载列表", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(activity, "无法加入下载列表", Toast.LENGTH_SHORT)
					.show();
		}
	}

	KuWoDownloadCallback(KuWoH5Activity activity) {
		this.activity = activity;
	}
}
