/*
 * Background task that turns a folder-scan result into stored albums and tracks, then returns the
 * user to the main screen. onPreExecute shows a progress dialog and doInBackground runs
 * saveResult. onPostExecute then hides the dialog, shows a success toast, opens the main activity
 * on tab 0 and finishes the scanning activity. saveResult reorders each built album, drops tracks
 * already imported and flags tracks already in target albums with status 100. It appends the
 * remaining tracks after the album's existing ones, then serializes the raw result to a cache
 * file.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

 final class SaveScanResultTask extends AsyncTask {
	
	final ScanningResultFolderActivity activity;
	SaveScanResultTask(ScanningResultFolderActivity paramScanningResultFolderActivity) {
		activity = paramScanningResultFolderActivity;
	}

	/**
	 * Returns null in every case; a failure while writing the cache file is only printed.
	 */
	private Void saveResult() {
		List<Album> displayAlbums = new ArrayList<Album>();
		List<Track> tracks = new ArrayList<Track>();
		List<Album> albums = new ArrayList<Album>();
		// Fills displayAlbums from the activity's scan result; everything below works on that
		// list.
		ScanningResultFolderActivity.buildAlbums(activity.result, displayAlbums);
		// Both lists are read once before the loop, so the matches below compare against the state
		// before any of these albums were updated. indexOf relies on Album equality.
		List<Album> oldImportAlbums = BaseApplication.instance.mediaProvider.getAlbums(100, true);
		List<Album> oldImportTargetAlbums = BaseApplication.instance.mediaProvider.getAlbums(101, true);
		Iterator<Album> albumItor = albums.iterator();
		while (albumItor.hasNext()) {
			BaseApplication.instance.mediaProvider.saveAlbum(albumItor.next(), false);
		}
		Iterator<Track> trackItor = tracks.iterator();
		while (trackItor.hasNext()) {
			BaseApplication.instance.mediaProvider.removeTrack(trackItor.next());
		}
		// Walks the albums from last to first, giving each one a sort order one above the maximum
		// read at that moment.
		for (int i = displayAlbums.size() - 1; i >= 0; i--) {
            Album displayAlbum = displayAlbums.get(i);
            displayAlbum.setSortType(0);
    		displayAlbum.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder()+1);
    		//需要修改专辑对应的数据库排序值
        	BaseApplication.instance.mediaProvider.updateAlbum(displayAlbum);
    		//从专辑中移除已导入的节目
            int oldItemIndex = oldImportAlbums.indexOf(displayAlbum);
            // Only albums that match an earlier import of type 100 and have a track list are
            // trimmed.
            if (oldItemIndex >= 0 && displayAlbum.getTrackList() != null)
            {
            	Album oldAlbum = oldImportAlbums.get(oldItemIndex);
            	List<Track> oldTrackList = BaseApplication.instance.mediaProvider.getAlbumTracks(oldAlbum, 100);
            	// removeAll drops every track equal to one already stored for the matching
            	// imported album, so those tracks are not inserted twice.
            	displayAlbum.getTrackList().removeAll(oldTrackList);
            }
            //目标专辑中已有的节目标记为状态100
            int index = oldImportTargetAlbums.indexOf(displayAlbum);
            // Runs only when tracks remain after trimming and the album also appears among the
            // type 101 albums.
            if (displayAlbum.getTrackList() != null &&
            	!displayAlbum.getTrackList().isEmpty() &&
            	index >= 0) {
            	Album targetAlbum = oldImportTargetAlbums.get(index);	
            	Iterator<Track> iter = targetAlbum.getTrackList().iterator();
            	while (iter.hasNext()) {
            		Track track = iter.next();
            		index = displayAlbum.getTrackList().indexOf(track);
            		// Target-album tracks missing from this album's list are skipped; matching
            		// tracks in the display list get status 100, which is later passed to
            		// insertTrack and updateTrack.
            		if (index < 0) {
            			continue;
            		}
            		Track track2 = displayAlbum.getTrackList().get(index);
            		track2.setStatus(100);
            	}
            }
            //按序数遍历列表添加到列表中。
            int start = BaseApplication.instance.mediaProvider.countTracks(displayAlbum) + 1;
            int offset = 0;// index
            Iterator<Track> iter = displayAlbum.getTrackList().iterator();
            while (iter.hasNext()) {
            	Track track = iter.next();
            	new StringBuilder("track ").append(track);
            	track.setDataOrder(start + offset);
            	// Each track is inserted and then updated with its own status, which is 100 for
            	// tracks flagged above.
            	BaseApplication.instance.mediaProvider.insertTrack(displayAlbum, track, track.getStatus());
                BaseApplication.instance.mediaProvider.updateTrack(displayAlbum, track, track.getStatus());
                offset ++;
            }
		}

         ObjectOutputStream outputStream = null;
 		try {
 			// The raw result object is serialized to a file in the activity's cache directory. The
 			// finally block closes the stream even if writing fails.
 			File historyFile = new File(activity.getCacheDir(),
 			"ResultHistroy");
 			outputStream = new ObjectOutputStream(
 			new FileOutputStream(historyFile));
 			outputStream.writeObject(activity.result);
 		} catch (Exception e) {
 			e.printStackTrace();
 		} finally {
 			try {
 				if (outputStream != null) {
 					outputStream.close();
 				}
 			} catch (IOException e) {
 			}
 		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return saveResult();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread after saving, whether or not the cache file was written.
		activity.hideProgressDialog();
		Toast.makeText(activity,
				R.string.scanning_result_folder_toast_add_success,
				Toast.LENGTH_SHORT).show();

		Intent intent = new Intent(activity, MainActivity_.class);
		intent.putExtra("tabindex", 0);
		activity.startActivity(intent);
		activity.finish();
	}
	
	
	@Override
	protected final void onPreExecute() {
        activity.showProgressDialog(activity.getString(R.string.scanning_result_folder_dialog_adding_to_radio));
	}
}
