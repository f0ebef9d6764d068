/*
 * Downloads an album cover in the background and shows a blurred copy of it in the fragment's
 * album image view. The URL is passed as the first execute argument.
 */
package com.lannorix.car.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class AlbumCoverLoadTask2 extends AsyncTask<String, Integer, Bitmap> {
	final AlbumLocalDetailFragment fragment;

	protected final Bitmap doInBackground(String... params) {
		return AlbumLocalDetailFragment.downloadBitmap(params[0]);
	}

	protected final void onPostExecute(Bitmap result) {
		// The fragment may have been hidden during the download, and a failed download gives null;
		// in both cases the image is left unchanged.
		if (fragment.isVisible() && result != null) {
			Bitmap bitmap = AlbumLocalDetailFragment.blurBitmap(result);
			fragment.albumImage.setImageBitmap(bitmap);
		}
	}

	private AlbumCoverLoadTask2(AlbumLocalDetailFragment f1) {
		fragment = f1;
	}

	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	AlbumCoverLoadTask2(AlbumLocalDetailFragment f1, byte b) {
		this(f1);
	}
}
