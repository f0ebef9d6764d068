/*
 * Lists topics with a cover, title and description taken from a caller-set ResultList. Rows are
 * recycled through a TopicViewHolder kept in each view's tag. Covers load through
 * ImageDisplayUtils with a default drawable at the topic image width.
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
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

public final class TopicAdapter extends BaseAdapter {

    private ImageConfig imageOptions;
    private Context context;
    public ResultList<Topic> topics;

    public TopicAdapter(Context context) {
        this.context = context;
        imageOptions = new ImageConfig(R.drawable.ic_hot_default);
        imageOptions.width = AppConstants.TOPIC_IMAGE_WIDTH;
    }

    @Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    public Topic getTopic(int position) {
        // Null only when no list is set; otherwise the position goes straight to the list.
        return topics == null ? null : topics.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a row's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            holder = new TopicViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_topic, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.topic_img);
            holder.title = (TextView) convertView.findViewById(R.id.topic_title);
            holder.description = (TextView) convertView.findViewById(R.id.topic_description);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        Topic item = getTopic(position);
        ImageDisplayUtils.displayImage(item.getImageUrl(), holder.image, imageOptions);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());

        return convertView;
    }
}
