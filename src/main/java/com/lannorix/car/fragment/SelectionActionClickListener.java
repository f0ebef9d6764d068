/*
 * Handles the select-all and delete buttons of the album detail fragment's track management mode.
 * It chooses the action from the clicked view's id.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.adapter.TrackSelectAdapter;
import com.lannorix.lib.api2.model.Track;

final class SelectionActionClickListener implements View.OnClickListener {
    final AlbumCustomDetailFragment fragment;

    SelectionActionClickListener(AlbumCustomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all: {
                TrackSelectAdapter adapter = fragment.trackAdapter;
                // Select-all works as a toggle: if every track is already selected it clears the
                // selection, otherwise it adds all tracks. After that the list is redrawn and the
                // button label refreshed.
                if (adapter.isAllSelected()) {
                    adapter.selectedTracks.clear();
                } else {
                    for (Track track : adapter.tracks) {
                        adapter.selectedTracks.add(track);
                    }
                }
                adapter.notifyDataSetChanged();
                AlbumCustomDetailFragment.updateSelectAllButton(fragment);
                break;
            }
            case R.id.btn_delete: {
                // Delete with nothing selected only shows a toast; management mode stays as it
                // was.
                if (fragment.trackAdapter.selectedTracks.size() == 0) {
                    Toast.makeText(fragment.getActivity(), "请选择你要删除的节目", Toast.LENGTH_SHORT).show();
                    break;
                }
                // 执行删除
                new DeleteTracksTask(fragment).execute(fragment.albumId == -19890731);
                // The management mode is toggled right after the delete task is started.
                AlbumCustomDetailFragment.toggleManageMode(fragment);
                break;
            }
        }
    }
}
