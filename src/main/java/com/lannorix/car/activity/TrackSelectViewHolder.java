/*
 * Holds the views of one track picker row, built by BaseViewHolder with the
 * listitem_play_track_select layout.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.car.widget.PlayingStatusImageView;

final class TrackSelectViewHolder extends BaseViewHolder {
    final PlayerRemoteActivity activity;
    /**
     * Field initializers run after super(...) returns, so these lookups see the row set up by the
     * base constructor.
     */
    final TextView infoText = ((TextView) findViewById(R.id.tvTrackInfo));
    final TextView playingText = ((TextView) findViewById(R.id.tvIsPlaying));
    final PlayingStatusImageView statusImage = ((PlayingStatusImageView) findViewById(R.id.ivPlayStatus));
    final TextView title = ((TextView) findViewById(R.id.tvTrackName));

    public TrackSelectViewHolder(PlayerRemoteActivity activity, View view, Context context) {
        super(view, context, R.layout.listitem_play_track_select);
        this.activity = activity;
        // Both indicators start invisible but keep their space until the adapter sets them.
        this.statusImage.setVisibility(View.INVISIBLE);
        this.playingText.setVisibility(View.INVISIBLE);
    }
}
