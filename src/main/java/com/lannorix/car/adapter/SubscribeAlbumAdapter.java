/*
 * Lists albums with a cover, title and track count, reusing a SubscribeViewHolder stored in each
 * recycled row's tag. The caller fills the public albums list. Covers load through
 * ImageDisplayUtils with a default drawable.
 */
package com.lannorix.car.adapter;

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

import java.util.List;

public final class SubscribeAlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageConfig imageOptions;
    /**
     * Set directly by the caller; a null list gives an empty adapter.
     */
    public List<Album> albums;

    public SubscribeAlbumAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        // Covers fall back to the hot-default drawable and are requested at the subscribe image
        // width.
        imageOptions = new ImageConfig(R.drawable.ic_hot_default);
        imageOptions.width = AppConstants.SUBSCRIBE_IMAGE_WIDTH;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    public Album getAlbum(int position) {
        // Null for a missing or empty list. Otherwise the position must be valid.
        return (albums == null || albums.size() <= 0) ? null : albums.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives 0 when there are no albums, otherwise the album's own id.
        return (albums == null || albums.size() <= 0) ? 0 : albums.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder;
        // Row views are inflated and looked up once per new row; later binds reuse them from the
        // tag.
        if (convertView == null) {
            holder = new SubscribeViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_subscribe, null);
            holder.addButton = (ImageView) convertView.findViewById(R.id.recommend_music_add);
            holder.content = (TextView) convertView.findViewById(R.id.recommend_music_content);
            holder.title = (TextView) convertView.findViewById(R.id.recommend_music_title);
            holder.image = (ImageView) convertView.findViewById(R.id.recommend_music_image);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }
        Album album = albums.get(position);    //缺少判断!!!
        if (album != null) {
            ImageDisplayUtils.displayImage(album.getImageUrl(), holder.image, imageOptions);
            holder.title.setText(album.getTitle());
            // The track count follows a fixed label, so a count of 12 shows as 节目数量:12.
            holder.content.setText("节目数量:" + album.getCount());

            if (addClickListener != null) {
                holder.addButton.setTag(album);
                holder.addButton.setOnClickListener(addClickListener);
            }

        }

        return convertView;
    }

    private View.OnClickListener addClickListener;

}
