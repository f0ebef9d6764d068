/*
 * Shows images in views, either through Universal Image Loader or by transforming ready bitmaps on
 * a background executor, with optional blur, circle or rounded-corner processing. Before each
 * display, cancelDisplay cancels the view's previous loader task and any ImageLoadTask registered
 * for it. Transformed results go into the loader's memory cache under keys built from the URL and
 * the options, so a repeat request with the same options is answered at once. taskMap links each
 * view id to its latest ImageLoadTask.
 */
package com.lannorix.lib.api2.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ImageDisplayUtils {
    /**
     * Maps an ImageAware id to the last ImageLoadTask started for it; a new task for the same id
     * replaces the entry, and each task removes only its own entry.
     */
    static HashMap<Integer, AsyncTask> taskMap = new HashMap<Integer, AsyncTask>();

    // Applies the blur (with optional crop), circle or rounded-corner transforms described by the options.
    static Bitmap transformBitmap( Bitmap bitmap, TransformOptions options ) {
        Bitmap currentBitmap = bitmap;
        // Blur runs first so clipping applies to the blurred image; with cropMode 2 only the
        // top-left corner, at most 60x30 pixels, is blurred, e.g. 200x100 becomes 60x30 while
        // 40x20 stays whole.
        if (options != null && options.blurRadius > 0) {
            Bitmap srcBitmap = currentBitmap;
            if (options.cropMode == 2) {
                int mWidth = srcBitmap.getWidth();
                int mHeight = srcBitmap.getHeight();
                if (mWidth >= 60) {
                    mWidth = 60;
                }
                if (mHeight >= 30) {
                    mHeight = 30;
                }
                srcBitmap = Bitmap.createBitmap( srcBitmap, 0, 0, mWidth, mHeight );
            }
            currentBitmap = BitmapBlurUtil.blur( srcBitmap, options.blurRadius );
        }
        // circle wins over cornerRadius; the default cornerRadius 0 still passes through
        // roundCorners and yields a new ARGB copy with square corners, and only a negative radius
        // skips clipping.
        if ( options != null && ( options.cornerRadius >= 0 || options.circle ) ) {
            if (options.circle) {
                currentBitmap = BitmapClipUtils.cropCircle( currentBitmap );
            } else {
                currentBitmap = BitmapClipUtils.roundCorners( currentBitmap, options.cornerRadius );
            }
        }
        return currentBitmap;
    }

    public static void displayImage( String imageUrl,
            ImageView imageView, ImageConfig imageConfig ) {
        displayImage( imageUrl, new ImageViewAware( imageView ),
                imageConfig, null );
    }

    public static void displayImage( String imagePath, ImageAware imageAware,
            ImageConfig imageConfig ) {
        displayImage( imagePath, imageAware, imageConfig, null );
    }

    public static void displayImage( String imageUrl,
            ImageView imageView, ImageConfig imageConfig,
            TransformOptions transformOptions ) {
        displayImage( imageUrl, new ImageViewAware( imageView ),
                imageConfig, transformOptions );
    }

    public static void displayImage( final String imageUrl,
            ImageAware imageAware, final ImageConfig imageConfig,
            final TransformOptions transFormOptions ) {
        if (!TextUtils.isEmpty( imageUrl ) && imageAware != null) {
            // Cancels any pending load or transform for this view first, so an older result cannot
            // overwrite this one.
            cancelDisplay( imageAware );
            String url = imageUrl;
            int picWidth = imageConfig.width;
            int picHeight = imageConfig.height;
            
            // URLs containing this host get a size suffix, e.g. width 200 and height 0 give
            // ___s200x0.jpg; the suffixed url forms the transform cache key, while the loader
            // itself is given imageUrl.
            if(imageUrl.contains( "c3.images.example" )){
                url += "___s" + picWidth + "x" + picHeight + ".jpg";
            }
            
            ImageLoader loader = ImageLoader.getInstance();
            final MemoryCache mc = loader.getMemoryCache();
            // A hit for the same URL and options skips the loader and the transform entirely.
            if (transFormOptions != null && mc != null) {
                String cacheKey = buildCacheKey( url, transFormOptions );
                Bitmap cache = mc.get( cacheKey );
                if (cache != null && !cache.isRecycled()) {
                    imageAware.setImageBitmap( cache );
                    return;
                }
            }
            
            // resetViewBeforeLoading false keeps the current image visible until the new one
            // arrives.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .cacheInMemory( true ).cacheOnDisc( true )
                    .resetViewBeforeLoading( false );
            if (transFormOptions != null) {
                // The processor transforms the decoded bitmap and stores it under the same key
                // that is looked up above.
                builder.postProcessor( new TransformProcessor( transFormOptions , mc , url) );
            }

            DisplayImageOptions dio = builder
                    .showImageOnLoading( imageConfig.loadingDrawable )
                    .showImageForEmptyUri( imageConfig.emptyDrawable )
                    .showImageOnFail( imageConfig.failDrawable )
                    
                    .showImageOnLoading( imageConfig.loadingResId )
                    .showImageForEmptyUri( imageConfig.emptyResId )
                    .showImageOnFail( imageConfig.failResId ).build();

            loader.displayImage( imageUrl, imageAware, dio );
        }

    }

    public static void displayBitmap( Bitmap bitmap, ImageAware iv, TransformOptions options ) {
    	displayBitmap( bitmap, iv, options, null );
    }
    
    public static void displayBitmap(Bitmap bitmap, ImageView iv, TransformOptions options){
        displayBitmap( bitmap, new ImageViewAware( iv), options, null );
    }
    
    public static void displayBitmap(Bitmap bitmap ,final ImageAware iv,
    		final TransformOptions options , String url){
        if (bitmap != null && iv != null) {
        	
        	final MemoryCache mc = ImageLoader.getInstance().getMemoryCache();
        	// Here the plain url is the cache key; the overloads without url pass null, so they
        	// neither read nor write the cache.
        	if (options != null && mc != null && !TextUtils.isEmpty( url )) {
                Bitmap cache = mc.get( url );
                if (cache != null && !cache.isRecycled()) {
                    iv.setImageBitmap( cache );
                    return;
                }
            }
        	
        	cancelDisplay( iv );
            Executor executor = ExecutorHolder.getExecutor();
            ImageLoadTask curTask = new ImageLoadTask(bitmap , options , iv , mc , url );
            // Registering before execute lets cancelDisplay find this task while it is still
            // queued.
            taskMap.put( iv.getId() , curTask );
            curTask.executeOnExecutor( executor, new Void[0] );
        }
    }

	/**
	 * Cancels the loader's task for the view, then flags and interrupts the last ImageLoadTask for
	 * its id; a finished task has already left taskMap.
	 */
	public static void cancelDisplay( ImageAware iv ) {
		ImageLoader.getInstance().cancelDisplayTask( iv );

		AsyncTask lastTask = taskMap.get( iv.getId() );
		if (lastTask != null) {
			lastTask.cancelled.set( true );
			lastTask.future.cancel( true );
		}
	}

    /**
     * Joins the URL and every option with underscores, e.g. url u, circle true, corner 0, blur 5,
     * crop 1 give u_true_0_5_1, so differing options never share an entry.
     */
    static String buildCacheKey( String url, TransformOptions options ) {
        return url + "_" + options.circle + "_" + options.cornerRadius + "_"
                + options.blurRadius + "_" + options.cropMode;
    }
}
