/*
 * On a page selection, stores the index as the fragment's sortIndex, moves albumHeadHolder to the
 * same page and applies the sort through applySortToActivity.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.widget.OnPageSelectedListener;

final class AlbumNetFooterSizeListener
    implements OnPageSelectedListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetFooterSizeListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onPageSelected(int i)
    {
        fragment.sortIndex = i;
        fragment.albumHeadHolder.selectPage(i);
        fragment.applySortToActivity();
    }
}
