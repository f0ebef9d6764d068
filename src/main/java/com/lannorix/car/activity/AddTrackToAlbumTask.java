/*
 * Adds the tracks checked in an album-picking list to that screen's album in the background and
 * reports how many were new. onPreExecute shows a cancelable progress dialog, and doInBackground
 * copies the checked adapter items and inserts each one not already indexed for the album.
 * onPostExecute hides the dialog, sets RESULT_OK when at least one insert succeeded, and shows a
 * toast with the count and album title, or one saying the selection is already in the album.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.CarDataManager;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AddTrackToAlbumTask extends AsyncTask {
    final AddTrackToAlbumActivity activity;

	@Override
	protected final Object doInBackground(Object[] params) {
		TrackListAdapter adapter = activity.adapter;
		// Checked items are gathered first so the insert loop below works on a fixed list rather
		// than on the adapter.
		List list = new ArrayList();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.selectedMap.get(i)) {
                list.add(adapter.getItem(i));
            }
        }
		Iterator iterator = list.iterator();
		int count = 0;
		do {
			if (!iterator.hasNext())
				return Integer.valueOf(count);
			Track track = (Track) iterator.next();
			CarDataManager dataManager = BaseApplication.instance.mediaProvider;
			boolean isExist = dataManager.dao.indexExists(activity.album, track);
			// Tracks already linked to the album are skipped uncounted: with three checked tracks,
			// one already present and two inserted, the result is 2.
			if (isExist)
				continue;
			// An insert that returns false is not counted either.
			if (BaseApplication.instance.mediaProvider.insertTrack(
                    activity.album, track, 20))
				count++;
		} while (true);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer integer = (Integer) result;
        activity.hideProgressDialog();
		// A null or zero result, including when nothing was checked or every insert failed, falls
		// to the "already in the album" toast.
		if (integer != null && integer.intValue() > 0) {
            activity.setResult(Activity.RESULT_OK);
			Toast.makeText(
                    activity.getBaseContext(),
					(new StringBuilder("成功添加")).append(integer).append("首节目到专辑")
                            .append(activity.album.getTitle()).toString(), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity.getBaseContext(), "选中的节目已经在专辑里存在",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
        // The listener receives this task, so dismissing the dialog can act on the running task.
        activity.showProgressDialog("正在添加节目，请稍候...", true, true,
                new CancelDialogListener(this), null);
	}

	AddTrackToAlbumTask(AddTrackToAlbumActivity activity) {
        this.activity = activity;
	}
}
