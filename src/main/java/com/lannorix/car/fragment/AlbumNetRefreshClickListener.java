/*
 * Clicking the bound view toggles the fragment's sort type through toggleSortType.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class AlbumNetRefreshClickListener
    implements View.OnClickListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetRefreshClickListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.toggleSortType();
    }
}
