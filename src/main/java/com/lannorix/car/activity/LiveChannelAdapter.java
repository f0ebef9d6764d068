/*
 * Renders each live channel as a wide cover image with a title. Each call builds a holder and
 * sizes the cover to the screen width minus 10dp on each side, at a 30:13 ratio. It loads the
 * image URL with a default cover, or clears the image when there is none, and sets the title when
 * present.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannorix.car.util.DisplayUtils;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

final class LiveChannelAdapter extends BaseListAdapter<LiveChannel> {
    final LiveActivity activity;
	@Override
    public final View getView(int position, View view, ViewGroup parent) {
		LiveChannelViewHolder holder = new LiveChannelViewHolder(activity, view);
		LiveChannel channel = getItem(position);
		// For a 1080-pixel screen where 10dp is 30 pixels, the width is 1080-60=1020 and the
		// height is 1020*13/30=442.
		int imageWidth=holder.activity.getResources().getDisplayMetrics().widthPixels-DisplayUtils.dpToPx(holder.activity,10.0F)*2;
		int imageHeigth=(imageWidth*13)/30;
		new StringBuilder(":").append(imageWidth).append("   ").append(imageHeigth);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth,imageHeigth);
		lp.setMargins(DisplayUtils.dpToPx(holder.activity,10.0F),0,DisplayUtils.dpToPx(holder.activity,10.0F),DisplayUtils.dpToPx(holder.activity,10.0F));
		holder.cover.setLayoutParams(lp);
        if (channel!=null&&!TextUtils.isEmpty(channel.getImage_url())) {
            ImageDisplayUtils.displayImage(channel.getImage_url(), holder.cover,holder.activity.defaultCover);
        }else{
            // Clearing the bitmap keeps a reused view from showing a previous channel's cover.
            holder.cover.setImageBitmap(null);
        }
		if (channel!=null&&!TextUtils.isEmpty(channel.getTitle())) {
			holder.title.setText(channel.getTitle());
		}

		return holder.getRootView();
    }
    LiveChannelAdapter(LiveActivity activity) {
        this.activity = activity;
    }
}
