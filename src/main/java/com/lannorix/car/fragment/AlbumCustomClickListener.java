/*
 * Handles a click on the album detail screen: when the fragment's track adapter exists and holds
 * at least one item it calls toggleManageMode, otherwise it shows a short toast.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.Toast;

final class AlbumCustomClickListener implements View.OnClickListener {
    final AlbumCustomDetailFragment fragment;

    AlbumCustomClickListener(AlbumCustomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.trackAdapter != null && this.fragment.trackAdapter.getCount() > 0) {
            AlbumCustomDetailFragment.toggleManageMode(this.fragment);
        } else {
            Toast.makeText(this.fragment.getActivity(), "没有可供管理的节目", Toast.LENGTH_SHORT).show();
        }
    }
}
