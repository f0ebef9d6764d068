/*
 * Holds placeholder resources and drawables for loading, empty and failed images, plus the target
 * width and height used to build sized image URLs.
 */
package com.lannorix.lib.api2.util;

import android.graphics.drawable.Drawable;

public final class ImageConfig {
	public ImageConfig(){
		this( 0 );
	}
	
    public ImageConfig( int resId ) {
        loadingResId = resId;
    }
    
    /**
     * Height stays 0 here, so a sized URL ends like ___s200x0.jpg.
     */
    public ImageConfig( int resId , int width ) {
        loadingResId = resId;
        this.width = width;
        this.height = 0;
    }
    
    int loadingResId = 0;
    int failResId = 0;
    int emptyResId = 0;
    Drawable loadingDrawable = null;
    Drawable failDrawable = null;
    Drawable emptyDrawable = null;

    public int width = 0;
    public int height = 0;
}
