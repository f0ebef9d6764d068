/*
 * View click handler that finishes AlbumDetailActivity regardless of which view was clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class FinishOnClickListener2 implements View.OnClickListener
{

    final AlbumDetailActivity activity;

    FinishOnClickListener2(AlbumDetailActivity albumdetailactivity)
    {
        activity = albumdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
