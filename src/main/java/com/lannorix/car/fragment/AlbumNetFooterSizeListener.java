package com.lannorix.car.fragment;

import com.lannorix.car.widget.OnSortSelectedListener;

final class AlbumNetFooterSizeListener
    implements OnSortSelectedListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetFooterSizeListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onSortSelected(int i)
    {
        fragment.sortIndex = i;
        fragment.albumHeadHolder.setSortIndex(i);
        fragment.applySortToActivity();
    }
}
