/*
 * Turns a click into the host activity's onBackPressed.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.activity.BaseSlidingPanelActivity;

final class AlbumNetBackClickListener
    implements View.OnClickListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetBackClickListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    /**
     * The host must be a BaseSlidingPanelActivity; with any other activity the cast throws
     * ClassCastException.
     */
    @Override
    public final void onClick(View view)
    {
        ((BaseSlidingPanelActivity)fragment.getActivity()).onBackPressed();
    }
}
