/*
 * Marked deprecated; it binds albums to list_item_delete_car_album rows that show a title, a cover
 * and a delete icon. getView reuses rows through a CoverViewHolder kept as the view's tag. Every
 * row's delete icon gets the same listener instance, created once in the constructor, with the row
 * position as the icon's tag.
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

@Deprecated
public final class CarAlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public OnAlbumClickListener callback; // 列表项里按钮点击事件的回调函数
    private ImageConfig options;
    private View.OnClickListener deleteListener;
    ArrayList<Album> albums=null;

    public CarAlbumAdapter(Context context, ArrayList<Album> albums) {
        this.albums = albums;
        this.inflater = LayoutInflater.from(context);
        options = new ImageConfig(R.drawable.bg_album_default_image);
        options.width = AppConstants.ALBUM_IMAGE_WIDTH;
        // A single listener instance, built with this adapter, serves all rows.
        deleteListener = new AlbumClickListener(this);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    /**
     * Items and ids are not exposed: getItem returns null and getItemId returns 0 for every
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CoverViewHolder holder;
        if (convertView != null) {
            view = convertView;
            holder = (CoverViewHolder) view.getTag();
        } else {
            holder = new CoverViewHolder();

            view = inflater.inflate(R.layout.list_item_delete_car_album, parent, false);
            holder.coverView = (ImageView) view.findViewById(R.id.album_image_view);
            holder.iconView = (ImageView) view.findViewById(R.id.delete_album_btn);
            holder.titleView = (TextView) view.findViewById(R.id.album_name_view);
            view.setTag(holder);
        }

        holder.titleView.setText(albums.get(position).getTitle());
        
        // A cover is requested only when the album has an image URL.
        if (albums.get(position).getImageUrl() != null) {
        	ImageDisplayUtils.displayImage(albums.get(position).getImageUrl(), holder.coverView, options);
        }
        // The position tag is replaced on each bind, so a recycled row reports its current
        // position rather than the one it was created for.
        holder.iconView.setTag(position);
        holder.iconView.setOnClickListener(deleteListener);

        return view;
    }
}
