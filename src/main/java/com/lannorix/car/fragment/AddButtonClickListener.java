/*
 * Forwards each click to the fragment's static startAddTrack, passing the fragment this listener
 * was created with.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener {
    final AlbumCustomDetailFragment fragment;

    AddButtonClickListener(AlbumCustomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlbumCustomDetailFragment.startAddTrack(fragment);
    }
}
