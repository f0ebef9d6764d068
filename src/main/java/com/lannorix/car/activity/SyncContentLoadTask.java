/*
 * Loads the sync content list off the main thread. In delete mode it asks the DAO for tracks
 * waiting for deletion, and otherwise for tracks still downloading. When the load completes, it
 * shows the empty state, puts the list into the adapter and sets the title.
 */
package com.lannorix.car.activity;

import com.lannorix.car.BaseApplication;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;

final class SyncContentLoadTask extends AsyncTask {
	final SyncContentManageActivity activity;

	SyncContentLoadTask(SyncContentManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.isDeleteMode ? BaseApplication.instance.mediaProvider.dao.getWaitDeleteTracks() : BaseApplication.instance.mediaProvider.dao.getDownloadingTracks();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		ArrayList tracks = (ArrayList) result;
		activity.emptyState.showEmpty();
		activity.trackAdapter.setItems(tracks).notifyDataSetChanged();
		// The title reads "删除(n)" in delete mode and "新增(n)" otherwise, where n is the adapter
		// count after the new items are set. For example, four downloading tracks give "新增(4)".
		activity.setTitle(activity.isDeleteMode ? "删除(" + activity.trackAdapter.getCount() + ")" : "新增(" + activity.trackAdapter.getCount() + ")");
	}
}
