/*
 * Fetches a bitmap off the UI thread by passing the first string argument to
 * AlbumNetDetailFragment.downloadBitmap. Back on the UI thread, it either passes the bitmap
 * through createBlurredBitmap into the fragment's albumImage, or shows the local cover when the
 * result is null.
 */
package com.lannorix.car.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Async task to load album cover
 */
final class AlbumCoverLoadTask extends AsyncTask<String, Integer, Bitmap> {

    final AlbumNetDetailFragment fragment;

    @Override
    protected final Bitmap doInBackground(String[] as) {
        return AlbumNetDetailFragment.downloadBitmap(as[0]);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        /*回到主线程,在这里做跟UI相关的操作*/
        if (bitmap != null) {
            bitmap = AlbumNetDetailFragment.createBlurredBitmap(bitmap);
            fragment.albumImage.setImageBitmap(bitmap);
        } else {
            fragment.showLocalCoverImage();
        }
    }

    private AlbumCoverLoadTask(AlbumNetDetailFragment albumDetailFragment) {
        super();
        fragment = albumDetailFragment;
    }

    /**
     * The byte0 argument is ignored; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    AlbumCoverLoadTask(AlbumNetDetailFragment albumDetailFragment, byte byte0) {
        this(albumDetailFragment);
    }
}
