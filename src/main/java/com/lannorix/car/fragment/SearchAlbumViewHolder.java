/*
 * View holder for one album search row; it passes the row view, the activity and the
 * listitem_search_ablum layout to BaseViewHolder.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class SearchAlbumViewHolder extends BaseViewHolder {
    final SearchResultAlbumFragment fragment;
    /**
     * Field initializers run after the super constructor returns, so these lookups search the row
     * already set up by BaseViewHolder.
     */
    final ImageView coverImage = ((ImageView) findViewById(R.id.search_img));
    final TextView titleView = ((TextView) findViewById(R.id.search_title));
    final TextView singerView = ((TextView) findViewById(R.id.search_songer));

    public SearchAlbumViewHolder(SearchResultAlbumFragment fragment, View view) {
        super(view, fragment.getActivity(), R.layout.listitem_search_ablum);
        this.fragment = fragment;
    }
}
