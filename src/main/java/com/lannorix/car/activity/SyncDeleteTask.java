/*
 * Applies the user's selection on the sync content screen in the background, then updates the
 * list. In delete mode, selected tracks are grouped per album and each group goes to the DAO's
 * updateTracksStatus. Otherwise, each selected track is removed from TrackAlbumStore and then its
 * file is deleted. Both paths return the tracks whose operation reported true, and onPostExecute
 * drops those from the adapter and reports their count. isRunning is true from onPreExecute to
 * onPostExecute, which keeps SyncContentRefreshRunnable from reloading in between.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.adapter.SyncContentAdapter;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.FileUtils;
import com.lannorix.car.BaseApplication;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

final class SyncDeleteTask extends AsyncTask {
	private SyncDeleteTask(SyncContentManageActivity activity) {
		super();
		this.activity = activity;
	}

	final SyncContentManageActivity activity;

	/**
	 * The byte argument is not used; this constructor only delegates to the private one.
	 */
	SyncDeleteTask(SyncContentManageActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		ArrayList<Track> failed = null;
		if (activity.isDeleteMode) {
			SyncContentAdapter adapter = activity.trackAdapter;
			// Groups tracks by an Album key built from each track's album id, title, source and
			// type. Tracks whose keys are equal under Album's equals and hashCode share one list
			// and one DAO call.
			HashMap<Album, ArrayList<Track>> tracks = new HashMap<Album, ArrayList<Track>>();
			Iterator<Track> iterator = adapter.selectedTracks.iterator();
			while (iterator.hasNext()) {
				Track track = iterator.next();
				Album queryalb = new Album();
				queryalb.setId(track.getAlbumId());
				queryalb.setTitle(track.getAlbumTitle());
				queryalb.setSource(track.getSource());
				queryalb.setType(track.getType());
				ArrayList<Track> list = null;
				if (!tracks.containsKey(queryalb)) {
					list = new ArrayList<Track>();
				} else {
					list = tracks.get(queryalb);
				}
				list.add(track);
				tracks.put(queryalb, list);
			}
			// With no selected tracks the map stays empty and null is returned instead of a list.
			if (!DisplayUtils.isEmpty(tracks)) {
				failed = new ArrayList<Track>();
				Iterator<Entry<Album, ArrayList<Track>>> iter = tracks.entrySet().iterator();
				while (iter.hasNext()) {
					Entry<Album, ArrayList<Track>> entry = iter.next();
					// Only groups for which the DAO returns true join the result, so the toast
					// counts only those tracks.
					if (BaseApplication.instance.mediaProvider.dao.updateTracksStatus(entry.getKey(), entry.getValue())) {
						failed.addAll(entry.getValue());
					}
				}
			}
		} else {
			failed = collectDeletableTracks();
		}
		return failed;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<Track> failed = (ArrayList<Track>) result;
		if (!activity.isLifeCycleEnded()) {
			activity.isRunning = false;
			activity.hideProgressDialog();
			if (!DisplayUtils.isEmpty(failed)) {
				// The toast uses "成功恢复" (restored) in delete mode and "成功删除" (deleted) otherwise,
				// followed by the count and "条记录". For example, three deleted tracks give
				// "成功删除3条记录".
				Toast.makeText(activity, new StringBuffer().append(activity.isDeleteMode ? "成功恢复" : "成功删除").append(failed.size()).append("条记录"), Toast.LENGTH_SHORT).show();
				SyncContentAdapter adapter = activity.trackAdapter;
				// Processed tracks leave both the shown list and the selection, so the counter
				// updated below covers only tracks still selected.
				if (adapter.showSelection && adapter.getCount() > 0 && !DisplayUtils.isEmpty(failed)) {
					adapter.dataList.removeAll(failed);
					adapter.selectedTracks.removeAll(failed);
					adapter.notifyDataSetChanged();
				}
				if (activity.trackAdapter.selectedTracks.size() == failed.size()) {
					activity.doneButton.performClick();
				}
			}
			activity.setTitle(activity.isDeleteMode ? "删除(" + activity.trackAdapter.getCount() + ")" : "新增(" + activity.trackAdapter.getCount() + ")");
			activity.updateDeleteCount(activity.trackAdapter.selectedTracks.size());
			if (activity.trackAdapter.getCount() == 0) {
				// Once the list is empty, SyncDeleteFinishRunnable closes the screen after 1000 ms
				// and checks the lifecycle again when it runs.
				activity.listView.postDelayed(new SyncDeleteFinishRunnable(this), 1000L);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.isRunning = true;
		activity.showProgressDialog(activity.getString(activity.isDeleteMode ? R.string.sync_deletion_recovering : R.string.sync_deletion_deleting));
	}

	/**
	 * The file is deleted and the track collected only when TrackAlbumStore.deleteTrack returns
	 * true.
	 */
	private ArrayList<Track> collectDeletableTracks() {
		ArrayList<Track> failed = new ArrayList<Track>();
		for (Track track : activity.trackAdapter.selectedTracks) {
			if (TrackAlbumStore.deleteTrack(track)) {
				FileUtils.deleteTrackFile(track);
				failed.add(track);
			}
		}
		return failed;
	}
}
