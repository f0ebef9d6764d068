/*
 * Adapts a list of albums to a grid, with one cell per album showing its cover image and title.
 * Cells are recycled through a CategoryViewHolder kept in the view tag. Every image load uses the
 * one ImageConfig built in the constructor.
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
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.ArrayList;

/**
 * Grid adapter showing album covers and titles.
 */
public final class CategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Album> albums;
    private ImageConfig imageOptions;

    public CategoryAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
        // Shared by all cells: every load uses this placeholder drawable and the app-wide image
        // width.
        imageOptions = new ImageConfig(R.drawable.ic_hot_default);
        imageOptions.width = AppConstants.IMAGE_WIDTH;
    }

    @Override
    public int getCount() {
        // The list is kept as passed in, so a null list fails here, and changes to it appear after
        // notifyDataSetChanged.
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    private Album getAlbum(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the album's own id rather than the position, so ids follow the data.
        return albums.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        // A new cell is inflated and its views looked up once, and recycled cells get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_category, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.activity_category_gridview_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.activity_category_gridview_item_name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        Album album = getAlbum(position);
        ImageDisplayUtils.displayImage(album.getImageUrl(), holder.logo, imageOptions);
        holder.name.setText(album.getTitle());
        return convertView;
    }
}
