/*
 * Universal Image Loader post-processor that applies TransformOptions to each decoded bitmap. It
 * stores the result in the memory cache under the key that ImageDisplayUtils.buildCacheKey makes
 * from cacheKey and the options, which is the same key displayImage checks before loading. With
 * null options or a null transform result it returns the bitmap unchanged.
 */
package com.lannorix.lib.api2.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class TransformProcessor implements BitmapProcessor {
    final TransformOptions options;
	final MemoryCache cache;
	final String cacheKey;
	
	TransformProcessor(TransformOptions options , MemoryCache mc , String cacheKey){
		this.options = options;
		this.cache = mc;
		this.cacheKey = cacheKey;
	}
	
    @Override
    public Bitmap process(Bitmap bitmap) {
    	
    	if (this.options != null) {
            Bitmap currentBitmap = ImageDisplayUtils.transformBitmap( bitmap, this.options );

            if ( currentBitmap != null ) {
                
                if (this.cache != null) {
                    String str = ImageDisplayUtils.buildCacheKey( this.cacheKey, this.options );
                    this.cache.put( str, currentBitmap );
                }
                return currentBitmap;
            }
        }
        return bitmap;
    }
}
