/*
 * Lists a topic's albums with a cover, title and track count taken from a caller-set ResultList.
 * Each row reuses a TopicAlbumViewHolder from its view's tag. Covers load through
 * ImageDisplayUtils with the track-default drawable at the topic-album width.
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
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

public final class TopicAlbumAdapter extends BaseAdapter {

    private ImageConfig imageOptions;
    private Context context;
    public ResultList<Album> albums;

    public TopicAlbumAdapter(Context context) {
        this.context = context;
        imageOptions = new ImageConfig(R.drawable.ic_track_default);
        imageOptions.width = AppConstants.TOPIC_ALBUM_IMAGE_WIDTH;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    public Album getAlbum(int position) {
        // Null only when no list is set; otherwise the position goes straight to the list.
        return albums == null ? null : albums.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not album ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicAlbumViewHolder holder;
        if (convertView == null) {
            holder = new TopicAlbumViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_topic_album, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.topic_album_img);
            holder.title = (TextView) convertView.findViewById(R.id.topic_album_title);
            holder.trackCount = (TextView) convertView.findViewById(R.id.topic_album_track_count);
            convertView.setTag(holder);
        } else {
            holder = (TopicAlbumViewHolder) convertView.getTag();
        }
        Album item = getAlbum(position);
        ImageDisplayUtils.displayImage(item.getImageUrl(), holder.image, imageOptions);
        holder.title.setText(item.getTitle());
        // A count of 5 shows as 节目数量:5.
        holder.trackCount.setText("节目数量:" + item.getCount());

        return convertView;
    }
}
