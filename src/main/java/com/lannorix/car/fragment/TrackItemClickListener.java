/*
 * Item click handler for the album detail track list. Outside selection mode, a tap starts
 * playback from the tapped position and records a "play" analytics event with the album type, the
 * page name and the track id.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

final class TrackItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumCustomDetailFragment fragment;
    TrackItemClickListener(AlbumCustomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the checkboxes are visible, this listener ignores the tap.
        if (!fragment.trackAdapter.checkVisible) {
            UiHelper.playFromTrackList(fragment.getActivity(), fragment.listView, position, fragment.trackList,
                    fragment.album, fragment.trackSource, fragment.trackType);
            List<String> params = new ArrayList<>();
            params.add(fragment.album.getType() + "");
            params.add("CategoryManagePage");
            // The list position counts header rows, so the header count is subtracted to index
            // trackList: with one header, position 3 maps to track 2.
            params.add(fragment.trackList.get(position - fragment.listView.getHeaderViewsCount()).getId() + "");
            EventReporter.recordEnter(fragment.getActivity(), "Album Page", "play", params);
        }
    }
}
