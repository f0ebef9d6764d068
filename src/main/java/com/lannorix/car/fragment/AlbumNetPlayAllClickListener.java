/*
 * Opens the fragment's download choices when the bound view is clicked, through
 * showDownloadChoices.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class AlbumNetPlayAllClickListener
    implements View.OnClickListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetPlayAllClickListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.showDownloadChoices();
    }
}
