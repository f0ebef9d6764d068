/*
 * Opens the detail panel for the tapped album in the audio rank list, as an AUDIO album from the
 * LANNORIX source. It passes a callback that hooks the panel's track list into the panel layout.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

final class AudioRankItemClickListener implements AdapterView.OnItemClickListener {
    final AudioRankActivity activity;

    AudioRankItemClickListener(AudioRankActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = activity.listView.getRefreshableView();
        // Header rows count toward the position, so they are subtracted before indexing into
        // albums. For example, position 2 with one header selects album 1.
        int pos = position - listView.getHeaderViewsCount();

        Album album = activity.albums.get(pos);
        activity.openAlbumDetail(0, album, Constants.TrackType.AUDIO, Constants.TrackSource.LANNORIX, true, new AudioRankPanelCallback(this));
    }
}
