/*
 * Base for the full-screen, focusable popups: it sizes the window to MATCH_PARENT both ways and
 * uses the bitmap from the activity's getDrawingCacheBlur as the background. showAt anchors the
 * popup to the activity's decor view with the given gravity and no offset.
 */
package com.lannorix.car.listener;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.lannorix.car.activity.BaseActivity;

abstract class BasePopupWindow extends PopupWindow {

	public BasePopupWindow(BaseActivity context) {
		super(context);

		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable(context
				.getDrawingCacheBlur()));
	}

	public void showAt(Activity context, int location) {
		showAtLocation(context.getWindow().getDecorView(), location, 0, 0);
	}
}
