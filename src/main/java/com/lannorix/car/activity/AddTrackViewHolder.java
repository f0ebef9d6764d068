/*
 * Holds the three views of one row in the add-track list, so the activity's list code can fill in
 * a track's title, info text and selection icon without looking them up again.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class AddTrackViewHolder extends BaseViewHolder {
    final AddTrackToAlbumActivity activity;
    final TextView titleView;
    final TextView infoView;
    final ImageView selectionView;

    public AddTrackViewHolder(AddTrackToAlbumActivity activity, View itemView) {
        // The superclass receives the row layout first. The findViewById lookups below go through
        // it, so they must come after this call.
        super(itemView, activity, R.layout.listitem_track_for_add);
        this.activity = activity;
        this.titleView = (TextView) findViewById(R.id.tvTrackTitle);
        this.infoView = (TextView) findViewById(R.id.tvTrackInfo);
        this.selectionView = (ImageView)findViewById(R.id.ivSelection);
    }
}
