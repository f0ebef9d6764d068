/*
 * Shows recommended programs in rows of tiles, where each row is an array of Program with one
 * entry per column. getView creates a row's tiles once through RecommendViewHolder, sizes them for
 * the chosen ImageSize and routes their clicks to this adapter, then on every bind fills each tile
 * from the row array. Tapping a tile passes its Program to the listener, while tapping an add
 * button only records an analytics event.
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
import com.lannorix.car.constant.ImageSize;
import com.lannorix.car.widget.ResizeLayout;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ImageSize imageSize = ImageSize.DEFAULT;
    public OnProgramSelectedListener listener;
    /**
     * Read when a row is first created to size its holder; rows must not hold more entries than
     * this, since tiles are indexed by array position.
     */
    public int columns = 2;
    public ArrayList<Program[]> rows = new ArrayList<Program[]>();
    private ImageConfig imageOptions;

	@Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    private Program[] getRow(int index) {
        return rows == null ? null : rows.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public RecommendAdapter(Context context, int type) {
        this.context = context;
		imageOptions = new ImageConfig(R.drawable.ic_hot_default);
        imageOptions.width = AppConstants.RECOMMEND_IMAGE_WIDTH;
        // Type 3 selects the TOPIC image size, and any other value keeps DEFAULT.
        if(type == 3){
        	imageSize = ImageSize.TOPIC;
        }else {
			imageSize = ImageSize.DEFAULT;
		}
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;

        if (convertView == null) {
            // each row holds one item per column
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_recommend_more, parent, false);
            holder = new RecommendViewHolder(convertView, columns);

            for (int i = 0; i < columns; i++) {
                ResizeLayout layout = holder.layouts[i];
                int width = imageSize.width;
                int height = imageSize.height;
                // requestLayout runs only when the target size actually changes.
                if (layout.targetWidth != width || layout.targetHeight != height) {
                    layout.targetWidth = width;
                    layout.targetHeight = height;
                    layout.requestLayout();
                }
                // Titles are hidden once at creation; binding sets their text but never shows
                // them.
                holder.titles[i].setVisibility(View.INVISIBLE);
                holder.itemViews[i].setOnClickListener(this);
                holder.addButtons[i].setOnClickListener(this);
            }
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        Program[] items = getRow(position);

        // The loop runs over the row's entries, not the columns; a null entry leaves its tile
        // invisible but still taking up space, so the other tiles keep their column positions.
        for (int i = 0; i < items.length; i++) {
            Program item = items[i];
            View itemView = holder.itemViews[i];
            TextView title = holder.titles[i];
            ImageView cover = holder.images[i];
            ImageView addButton = holder.addButtons[i];
            // Both views carry the Program, null included, which onClick reads back; a null tag is
            // ignored there.
            itemView.setTag(item);
            addButton.setTag(item);

            if (item != null) {
                title.setText(item.getTitle());
                ImageDisplayUtils.displayImage(
                        item.getImageUrl(), cover, imageOptions);
                addButton.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

	@Override
	public void onClick(View v) {
		// Without a listener, clicks do nothing, including the add button's analytics event.
		if (listener != null) {
            int viewId = v.getId();
            Program item = (Program) v.getTag();
            if (item != null) {
                if (viewId == R.id.list_item_recommend_add) {
                	com.umeng.analytics.MobclickAgent.onEvent(context, "music_add");
                } else if (viewId == R.id.list_item_recommend_item) {
                    listener.onProgramSelected(item);
                }
            }
        }
	}

}
