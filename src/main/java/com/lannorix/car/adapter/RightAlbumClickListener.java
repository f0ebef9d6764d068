package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.lib.api2.model.Album;

/**
 * Handles a tap on the right cell of a two-album row. It is only attached when that row's second
 * album exists, and it passes that album to the adapter's listener if one is set at tap time.
 */
final class RightAlbumClickListener implements View.OnClickListener {
    final int position;
    final Album[] albums;
    final AlbumGridAdapter2 adapter;

    RightAlbumClickListener(AlbumGridAdapter2 adapter, Album[] albums, int position) {
        this.adapter = adapter;
        this.albums = albums;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAlbumClick(this.albums[1]);
        }
    }
}
