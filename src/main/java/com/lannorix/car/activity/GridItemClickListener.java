/*
 * Turns a click on a grid item into loading that page of online tracks in AlbumDetailActivity.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

final class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final AlbumDetailActivity activity;

    GridItemClickListener(AlbumDetailActivity albumdetailactivity)
    {
        activity = albumdetailactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (adapterview instanceof GridView)
        {
            // Grid positions start at 0 and pages at 1, so position 2 loads page 3; currentPage is
            // set first so it holds the new value when fetchOnlineTracks runs.
            activity.currentPage = i + 1;
            activity.fetchOnlineTracks();
        }
    }
}
