/*
 * Reacts to a row selection in the album track list. It starts downloading the selected track,
 * then redraws only that row's title, duration and download indicator from its TrackAlbumStore
 * status, without refreshing the whole list.
 */
package com.lannorix.car.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.adapter.SelectionListener;
import com.lannorix.car.adapter.TrackListAdapter3;
import com.lannorix.car.adapter.TrackViewHolder3;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

final class AlbumNetItemRefreshCallback
    implements SelectionListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetItemRefreshCallback(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onItemSelected()
    {
        // selectedPosition indexes fragment.tracks directly, with no header offset.
        int i = fragment.trackAdapter.selectedPosition;
        Track track = fragment.tracks.get(i);
        if (track != null)
            AlbumNetDetailFragment.downloadTrack(fragment, track, i);
        TrackListAdapter3 tracklistadapter3 = fragment.trackAdapter;
        int j = tracklistadapter3.listView.getFirstVisiblePosition();
        // Only a selection at or after the first visible position is redrawn; one above it is
        // skipped.
        if (i - j >= 0)
        {
            // The child index is the distance from the first visible position plus the header
            // count: selected 5, first visible 3 and one header give child 3.
            android.view.View view = tracklistadapter3.listView.getChildAt(i - j + tracklistadapter3.listView.getHeaderViewsCount());
            TrackViewHolder3 trackviewholder3 = (TrackViewHolder3)view.getTag();
            // Reads the adapter's own tracks list here, not fragment.tracks.
            Track track1 = tracklistadapter3.tracks.get(i);
            if (track1 != null)
            {
                trackviewholder3.state.setTag(track1);
                trackviewholder3.title.setText(track1.getTitle().trim());
                // An empty duration clears the time text, so a reused row shows no stale value.
                if (!TextUtils.isEmpty(track1.getDuration()))
                    trackviewholder3.time.setText(track1.getDuration());
                else
                    trackviewholder3.time.setText(null);
                // Tracks with an id of 0 or less hide both the state icon and the progress bar and
                // stop here.
                if (track1.getId() <= 0)
                {
                    trackviewholder3.state.setVisibility(View.INVISIBLE);
                    trackviewholder3.progressBar.setVisibility(View.GONE);
                    return;
                }
                int k = TrackAlbumStore.getTrackStatus(track1);
                // Status 0 or 13 shows the download icon. Status 20, or any value of 100 or more,
                // shows the success icon. Every other value hides the icon and shows the progress
                // bar reset to 0.
                if ((k != 0) && (k != 13))
                {
                    if (k == 20)
                    {
                        trackviewholder3.state.setImageResource(R.drawable.ic_album_download_success);
                        trackviewholder3.state.setVisibility(View.VISIBLE);
                        trackviewholder3.progressBar.setVisibility(View.GONE);
                    }
                    else if (k >= 100)
                    {
                        trackviewholder3.state.setImageResource(R.drawable.ic_album_download_success);
                        trackviewholder3.state.setVisibility(View.VISIBLE);
                        trackviewholder3.progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        trackviewholder3.progressBar.setVisibility(View.VISIBLE);
                        trackviewholder3.state.setVisibility(View.GONE);
                        trackviewholder3.progressBar.setProgress(0);
                    }
                }
                else
                {
                    trackviewholder3.state.setImageResource(R.drawable.ic_album_detail_item_download);
                    trackviewholder3.state.setVisibility(View.VISIBLE);
                    trackviewholder3.progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
