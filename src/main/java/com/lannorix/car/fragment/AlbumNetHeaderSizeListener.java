/*
 * On a page selection, stores the index as the fragment's sortIndex, moves albumGridHolder to the
 * same page and applies the sort through applySortToActivity.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.widget.OnPageSelectedListener;

final class AlbumNetHeaderSizeListener
    implements OnPageSelectedListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetHeaderSizeListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onPageSelected(int i)
    {
        fragment.sortIndex = i;
        fragment.albumGridHolder.selectPage(i);
        fragment.applySortToActivity();
    }
}
