/*
 * Consumes the back key while the track adapter's check mode is visible, so back leaves batch edit
 * mode. Any other key, or back outside that mode, passes on.
 */
package com.lannorix.car.fragment;

import android.view.KeyEvent;
import android.view.View;

final class AlbumCustomDetailKeyListener implements View.OnKeyListener
{
    final AlbumCustomDetailFragment fragment;

    AlbumCustomDetailKeyListener(AlbumCustomDetailFragment albumcustomdetailfragment)
    {
        fragment = albumcustomdetailfragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // back key leaves the batch edit mode instead of the page
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && fragment.trackAdapter.checkVisible)
        {
            AlbumCustomDetailFragment.toggleManageMode(fragment);
            flag = true;
        }
        // True only on back's key-down in check mode; the matching key-up returns false, so one
        // press toggles once.
        return flag;
    }
}
