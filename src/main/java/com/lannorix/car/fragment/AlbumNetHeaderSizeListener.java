package com.lannorix.car.fragment;

import com.lannorix.car.widget.OnSortSelectedListener;

final class AlbumNetHeaderSizeListener
    implements OnSortSelectedListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetHeaderSizeListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onSortSelected(int i)
    {
        fragment.sortIndex = i;
        fragment.albumGridHolder.setSortIndex(i);
        fragment.applySortToActivity();
    }
}
