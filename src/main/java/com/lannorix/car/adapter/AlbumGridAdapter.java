/*
 * Grid adapter that shows one cell per album plus a trailing cell for adding a local album.
 * getCount reports one more than the album count, and getItemViewType marks that extra last
 * position as type 1. getView then inflates either an album cell, which keeps its views in an
 * AlbumViewHolder2 tag, or the add cell, which is wired to the supplied click listener. Album
 * cells show a remote image with rounded corners, a default drawable when the URL is blank, or a
 * cover chosen by source for local albums.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TextFormatUtils;
import com.lannorix.lib.api2.util.TransformOptions;

import java.util.ArrayList;

@Deprecated
public final class AlbumGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Album> albums;

	private View.OnClickListener clickListener;

	/**
	 * Rounded-corner transform used for remote album images; the constructor sets its radius to 4
	 * dp.
	 */
	private TransformOptions paddingConfig = new TransformOptions();

	private ImageConfig imageOptions;

	public AlbumGridAdapter(Context context, ArrayList<Album> albums, View.OnClickListener clickListener) {

		super();
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.clickListener = clickListener;

		imageOptions = new ImageConfig(R.drawable.bg_album_default_image);
		imageOptions.width = AppConstants.IMAGE_WIDTH;

		paddingConfig.cornerRadius = DisplayUtils.dpToPx(context, 4.0F);
} 

	@Override
	public int getCount() {
		// Example: 3 albums give 4 cells, with positions 0 to 2 for albums and position 3 for the
		// add cell.
		return albums.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the position one past the last album is type 1. This matches the two types from
		// getViewTypeCount, so the list recycles album cells and add cells separately.
		return (position == albums.size()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);
		// Stays null for the add cell, which has no holder, so the image step below tests viewType
		// before touching holder.
		AlbumViewHolder2 holder = null;
		if (convertView == null) {
			if (viewType == 0) {
				holder = new AlbumViewHolder2();
				convertView = inflater.inflate(R.layout.list_item_my_car_radio_album, parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.album_image_view);
				holder.titleView = (TextView) convertView.findViewById(R.id.album_name_view);
				holder.titleView.setText(albums.get(position).getTitle());
				new StringBuilder("url: ").append(albums.get(position).getImageUrl());
				
				convertView.setTag(holder);
			} else {
				convertView = inflater.inflate(R.layout.list_item_add_local_album, parent, false);
				convertView.setOnClickListener(clickListener);
			}
		} else {
			if (viewType == 0) {
				holder = (AlbumViewHolder2) convertView.getTag();
				holder.titleView.setText(albums.get(position).getTitle());
			} else {
				// Recycled add cells get the listener again; album cells rebind only their title
				// here.
				convertView.setOnClickListener(clickListener);
			}

		}

		if (viewType == 0 && holder.imageView != null) {
			// Non-local albums load their URL, while local albums use a cover drawable picked from
			// their source value.
			if (albums.get(position).getType() != Constants.TrackType.LOCAL.getIntValue()) {
				if (!TextFormatUtils.isBlank(albums.get(position).getImageUrl())) {
					

					ImageDisplayUtils.displayImage(albums.get(position).getImageUrl(), holder.imageView, imageOptions, paddingConfig);
				
				} else {
					holder.imageView.setImageResource(R.drawable.bg_album_default_image);
				}
			} else {

				int res = Constants.TrackSource.mapIntToValue(albums.get(position).getSource()).getCover();
				// A cover id of 0 means no drawable, so the image view is left as it was.
				if (res != 0) {
					holder.imageView.setImageResource(res);
				}
			}
		}
		return convertView;
	}
	
}
