/*
 * Runs once a day at noon to look for new tracks in the user's saved albums, then re-arms itself
 * for the next noon. scheduleDailyAlarm puts an alarm on AlarmManager that starts this service,
 * and onHandleIntent re-arms it before it does anything else. Unless the "albumAutoUpdate" setting
 * is "false", it picks one marker track from each locally stored album into markedTracks. It then
 * asks the API for updated albums since the time saved under
 * "request_downloadUpateAlbums_last_data". The static helpers store new-track ids per album and
 * query one album's latest contents for the callbacks.
 */
package com.lannorix.car.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lannorix.car.AppConfig;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.parser.CategoryListParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class AlbumAutoUpdateAlarmService extends IntentService {

	/**
	 * Marker tracks sent with the update request; a HashSet drops duplicates, and nothing here
	 * clears it between intents handled by the same instance.
	 */
	Collection<Track> markedTracks = new HashSet<Track>();

	// 保存专辑新节目的 id 列表
	static void saveNewTrackIds(int albumId, ArrayList<Track> tracks) {
		JSONArray ids = new JSONArray();
		if (tracks != null) {
			for (Track track : tracks) {
				ids.put("" + track.getId());
			}
		}
		AppConfig.getInstance().putString("album_have_new_tracks_" + albumId, "" + ids.toString());
	}

	// 请求专辑最近更新的内容
	static void requestLatestContents(AlbumAutoUpdateAlarmService service, Album album, int albumId,
			int contentId, long lastDate) {
		LannorixApiRequester apiClient = ApiClientProvider.getInstance();
		Context context = service.getApplicationContext();
		AlbumTracksCallback callback = new AlbumTracksCallback(service, albumId, album);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content_id", String.valueOf(contentId));
		params.put("album_id", String.valueOf(albumId));
		// A zero lastDate means no earlier date is known, so the current time in seconds is sent
		// instead of milliseconds.
		params.put("last_date", String.valueOf(lastDate == 0L ? System.currentTimeMillis() / 1000L : lastDate));
		ApiTask request = new ApiTask(context, apiClient.httpClient)
				.prepare(apiClient.buildUrl("/album/LatestUpdatedContents"), params);
		// The response is parsed with CategoryListParser, and the result goes to an
		// AlbumTracksCallback bound to this service and album.
		request.parser = new CategoryListParser();
		request.execute(callback);
	}

	public AlbumAutoUpdateAlarmService() {
		super("AlbumAutoUpdateAlarmService");
	}

	/**
	 * 刷新时间设在中午十二点。
	 */
	public static void scheduleDailyAlarm(Context context) {
		// Targets 12:00:00.000 today, and moves to tomorrow if that time has passed. At 14:30 the
		// alarm is set for 12:00 the next day; at 09:00 it is set for 12:00 today.
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		new StringBuilder(" AlbumAutoUpdateAlarmService onHandleIntent ").append(System.currentTimeMillis())
				.append("  vs ").append(cal.getTimeInMillis()).append(" s");

		if (System.currentTimeMillis() > cal.getTimeInMillis()) {
			// Calendar is lenient by default, so adding one day on the last day of the year rolls
			// over into the next year.
			cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
		}

		// Request code 0 and an identical intent give the same PendingIntent each time, so
		// AlarmManager.set replaces the earlier alarm and never stacks a second one.
		PendingIntent pi = PendingIntent.getService(context, 0,
				new Intent(context, AlbumAutoUpdateAlarmService.class),
				0);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 先设置下一次定时
		scheduleDailyAlarm(this);

		// Only the exact string "false" turns the update off; an empty or missing value, or any
		// other value, lets it run.
		if (!TextUtils.isEmpty(AppConfig.getInstance().getString(
				"albumAutoUpdate"))
				&& TextUtils.equals(AppConfig.getInstance().getString(
						"albumAutoUpdate"), "false"))
			return;

		Calendar cal = Calendar.getInstance(Locale.getDefault());
		new StringBuilder(" AlbumAutoUpdateAlarmService onHandleIntent ").append(cal.get(Calendar.MINUTE))
				.append(" m").append(cal.get(Calendar.SECOND)).append(" s");

		collectMarkedTracks();
		new StringBuilder("  mMarkTrackList ").append(markedTracks).append(" s");
		long interval = 0;

		interval = AppConfig.getInstance().getLong(
				"request_downloadUpateAlbums_last_data");

		ApiClientProvider
				.getInstance()
				.getUpdatedAlbums(getApplicationContext(), interval, markedTracks,
						new AlbumUpdateCallback(this, interval));
	}

	// 获取标记过的track
	private void collectMarkedTracks() {
		List<Album> albumList = TrackAlbumStore.getLannorixAudioAlbumList();
		new StringBuilder(" albumList  ").append(albumList).append(" s");
		if (albumList != null) {
			for (Album album : albumList) {
				Track track = null;
				// Sort type 0 (ascending) marks the first track in the album's list; any other
				// value marks the last one.
				if (album.getSortType() == 0) {
					// asc
					track = album.getTrackList().get(0);
				} else {
					// desc
					track = album.getTrackList().get(album.getTrackList().size() - 1);
				}
				if (track != null) {
					markedTracks.add(track);
				}
			}
		}
	}
}
