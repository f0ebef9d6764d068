/*
 * Handles the two action buttons of the track management bar on the local album page. Select-all
 * flips between selecting every track and clearing the selection. Delete removes each selected
 * track through the fragment and then leaves manage mode.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.adapter.TrackListAdapter;
import com.lannorix.lib.api2.model.Track;

final class ActionClickListener implements View.OnClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_all: {
			TrackListAdapter adapter = fragment.trackAdapter;
			// A fully selected list is cleared; any other state, including a partial selection,
			// selects every track.
			if (adapter.isAllSelected()) {
				adapter.selectedTracks.clear();
			} else {
				for (Track t : adapter.tracks) {
					adapter.selectedTracks.add(t);
				}
			}
			// Redraw the rows first so the checkboxes match the new selection, then update the
			// select-all button.
			adapter.notifyDataSetChanged();
			fragment.changeSelectAllBtnStatus();
			break;
		}
		case R.id.btn_delete: {
			// With nothing selected, a short toast asks the user to pick tracks, and manage mode
			// stays open.
			if (fragment.trackAdapter.selectedTracks.size() == 0) {
				Toast.makeText(fragment.getActivity(), "请选择要删除的节目", Toast.LENGTH_SHORT).show();
				return;
			}

			for (Track t : fragment.trackAdapter.selectedTracks) {
				fragment.deleteTrack(t);
			}

			// Leaving manage mode after deleting hides the action bar again.
			fragment.toggleManageMode();
			break;
		}
		}
	}

	ActionClickListener(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
