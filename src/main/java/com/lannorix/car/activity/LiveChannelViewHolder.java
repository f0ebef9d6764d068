/*
 * Holds the cover image and title views of one live channel row, built from listitem_live through
 * BaseViewHolder with the live activity as context.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class LiveChannelViewHolder extends BaseViewHolder {
    final LiveActivity activity;
    /**
     * Field initializers run after the super constructor, so findViewById here sees the view that
     * BaseViewHolder set up.
     */
    final ImageView cover = ((ImageView) (findViewById(R.id.ivImage)));
    final TextView title = ((TextView) (findViewById(R.id.tvTitle)));

    public LiveChannelViewHolder(LiveActivity activity, View view) {
        super(view, activity, R.layout.listitem_live);
        this.activity = activity;
    }
}
