/*
 * ImageView whose helper stretches the image to fill its bounds, turns on adjustViewBounds, and
 * caps both width and height at the one given size.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SuitHeightImageView extends ImageView {

	public SuitHeightImageView(Context context) {
		super(context);
	}
	
	public SuitHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SuitHeightImageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}
	
	public void setAdjustViewBoundsParams(int width){
		setScaleType(ScaleType.FIT_XY);
		setAdjustViewBounds(true);
		setMaxWidth(width);
		setMaxHeight(width);
	}
}
