package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.lib.api2.model.Album;

/**
 * Handles a tap on one cell of ThreeColumnAlbumAdapter by passing that cell's album to the
 * adapter's listener. The listener is read at tap time, and a null listener makes the tap do
 * nothing.
 */
final class AlbumItemClickListener implements View.OnClickListener {
    final int position;
    final Album album;
    final ThreeColumnAlbumAdapter adapter;

    AlbumItemClickListener(ThreeColumnAlbumAdapter adapter, Album album, int position) {
        this.adapter = adapter;
        this.album = album;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAlbumClick(this.album);
        }
    }
}
