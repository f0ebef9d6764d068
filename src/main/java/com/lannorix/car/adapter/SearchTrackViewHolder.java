/*
 * Holds the views of one search-track row, found in listitem_search_track through BaseViewHolder.
 * It also keeps the adapter so DownloadClickListener can reach its context and trackType.
 */
package com.lannorix.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.car.widget.RoundProgressBar;

final class SearchTrackViewHolder extends BaseViewHolder {

    final SearchTrackAdapter adapter;

    final TextView titleView, infoView;
    final ImageView downloadIcon;
    final RoundProgressBar progressBar;
    final RelativeLayout downloadLayout ;


    public SearchTrackViewHolder(SearchTrackAdapter adapter,View v) {
        // BaseViewHolder receives the recycled view, which may be null, and the layout id. The
        // lookups below run against the view it provides.
        super(v,adapter.context,R.layout.listitem_search_track);
        this.adapter = adapter ;

        titleView = (TextView) findViewById(R.id.tvTrackName);
        infoView = (TextView) findViewById(R.id.tvTrackInfo);
        downloadIcon = (ImageView) findViewById(R.id.ivDownload);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadLayout);

    }
}
