/*
 * Deletes the tracks that were selected on a custom album page. The selection is copied when the
 * task is built, so later UI changes don't affect it. A progress dialog is shown before the
 * background work starts. In the background, each track's status is changed and saved to the track
 * store. If deleting files was asked for, the matching index row is also updated first. Back on
 * the UI thread, the dialog is dismissed and the tracks are removed from the fragment's list.
 */
package com.lannorix.car.fragment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

final class DeleteTracksTask extends AsyncTask<Boolean, Integer, Void> {
	final AlbumCustomDetailFragment fragment;
	/**
	 * A snapshot filled by the constructor; it is read by both the background pass and
	 * onPostExecute.
	 */
	List<Track> tracks = new ArrayList<Track>();
	ProgressDialog progressDialog;

	protected final Void doInBackground(Boolean... params) {
		// The caller must pass one Boolean to execute; with no argument, params[0] throws.
		boolean deleteFile = params[0];
		for (Track t : tracks) {
			// The status is set before any store call, so each update below writes the new value.
			t.setStatus(101);
			if(deleteFile){
				new StringBuilder("updateIndex getId: ").append(t.getId());
				new StringBuilder("updateIndex getAlbumId: ").append(t.getAlbumId());
				new StringBuilder("updateIndex getType: ").append(t.getType());
				new StringBuilder("updateIndex getSource: ").append(t.getSource());
				new StringBuilder("updateIndex getStatus: ").append(t.getStatus());
				// The index row is only updated for tracks the store already knows. The row is
				// matched on track id, source album id and source, in the same order as the
				// three-element argument array.
				if(t != null &&TrackAlbumStore.isTrackExists(t)){					
					    Context mContext = BaseApplication.instance;;
					    String ArgeString[] = new String[]{String.valueOf(t.getId()),String.valueOf(t.getAlbumId()),String.valueOf(t.getSource())};
						ContentValues mValues = new ContentValues();
						mValues.put("status",t.getStatus());
						mContext.getContentResolver().update(
								CarDataProvider.INDEX_URI,mValues,
								"track_id =? AND src_album_id =? AND source =? ",
								ArgeString);		
				}
				TrackAlbumStore.updateTrack(t);			
			}
			// This runs for every track whether or not deleteFile is set, and ties the status
			// change to the fragment's album id.
			boolean row = TrackAlbumStore.updateTrackStatus(fragment.albumId, t);
			new StringBuilder("delete track updateTrack: ").append(row);
		}
		return null;
	}

	protected final void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The tracks are removed from the list here, after the store updates, on the UI thread
		// that owns the adapter data.
		for (Track t : tracks) {
			fragment.trackList.remove(t);
		}
		fragment.trackAdapter.notifyDataSetChanged();
	}
	 /**
	  * This must be built after the selection is made. It copies the adapter's current
	  * selectedTracks into tracks.
	  */
	 DeleteTracksTask(AlbumCustomDetailFragment f) {
		fragment = f;
		for (Track t : fragment.trackAdapter.selectedTracks) {
			tracks.add(t);
		}
	}


	/**
	 * Any dialog left from an earlier run is dismissed before a new one is shown, so two never
	 * stack.
	 */
	@SuppressWarnings("deprecation")
	protected final void onPreExecute() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(fragment.getActivity(), null, "正在删除节目，请稍候...");
	}

}
