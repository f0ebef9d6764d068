/*
 * Background task that applies TransformOptions to a given bitmap, shows the result in its
 * ImageAware, and stores it in the memory cache under cacheKey when both exist.
 */
package com.lannorix.lib.api2.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

final class ImageLoadTask extends AsyncTask {
	final Bitmap sourceBitmap;
	final TransformOptions options;
	final ImageAware imageAware;
	final MemoryCache memoryCache;
	final String cacheKey;

	ImageLoadTask( Bitmap bitmap, TransformOptions options, ImageAware iv, MemoryCache mc, String cacheKey ) {
		super();
		this.sourceBitmap = bitmap;
		this.options = options;
		this.imageAware = iv;
		this.memoryCache = mc;
		this.cacheKey = cacheKey;
	}

	@Override
	protected final Object doInBackground() {
		// A task cancelled while queued skips the transform and yields null, which onPostExecute
		// ignores.
		if (this.cancelled.get())
			return null;

		return ImageDisplayUtils.transformBitmap( this.sourceBitmap, this.options );
	}

	@Override
	protected final void onPostExecute( Object result ) {
		Bitmap newBitmap = (Bitmap) result;
		// Removes the taskMap entry only if it still points to this task, so a newer task for the
		// same view stays registered.
		AsyncTask curTask = ImageDisplayUtils.taskMap.get( imageAware.getId() );
		if (this.equals( curTask )) {
			ImageDisplayUtils.taskMap.remove( imageAware.getId() );
		}

		// The cleanup above runs even for cancelled tasks; only displaying and caching are
		// skipped.
		if (this.cancelled.get()) {
			return;
		}

		if (newBitmap != null && !newBitmap.isRecycled()) {
			imageAware.setImageBitmap( newBitmap );
			
			if(memoryCache != null && !TextUtils.isEmpty( cacheKey )){
				memoryCache.put( cacheKey, newBitmap );
			}
		}
	}

	@Override
	protected final void onCancelled()
	{
		AsyncTask curTask = ImageDisplayUtils.taskMap.get( imageAware.getId() );
		if (this.equals( curTask ))
			ImageDisplayUtils.taskMap.remove( imageAware.getId() );
		super.onCancelled();
	}
}
