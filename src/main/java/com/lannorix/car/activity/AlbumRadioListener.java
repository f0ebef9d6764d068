/*
 * Switches AlbumDetailActivity between its online and its local track list when the checked button
 * in a radio group changes.
 */
package com.lannorix.car.activity;

import android.widget.RadioGroup;

import com.lannorix.car.R;

final class AlbumRadioListener implements RadioGroup.OnCheckedChangeListener
{

    final AlbumDetailActivity activity;

    AlbumRadioListener(AlbumDetailActivity albumdetailactivity)
    {
        activity = albumdetailactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Only the two album radio button ids are handled; any other checked id, including -1 when
        // the group is cleared, does nothing.
        switch (i)
        {
            case R.id.album_radio_button_total:
                activity.loadOnlineTracks();
                break;

            case R.id.album_radio_button_local:
                activity.loadLocalTracks();
                break;
        }
    }
}
