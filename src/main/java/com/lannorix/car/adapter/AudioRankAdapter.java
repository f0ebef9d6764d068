/*
 * Binds albums to list_item_audio_rank rows, one album per row in list order. getView inflates a
 * row once, keeps its views in a RankViewHolder stored as the row's tag, and refills them on each
 * call. When the track type is AUDIO the row shows a rank badge and a program count; for any other
 * type both are hidden. If a more-click listener is set, each row's add button carries its album
 * as a tag for that listener to read.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class AudioRankAdapter extends BaseAdapter {
	protected Context context;
    List<Album> albums = new ArrayList<Album>();
    /**
     * Set once in the constructor; it decides whether the rank badge and count are shown.
     */
    private Constants.TrackType trackType;
    LayoutInflater inflater;
    int layoutRes;
    ImageConfig options;

    private View.OnClickListener moreClickListener;

    public AudioRankAdapter(Context context, List<Album> list, Constants.TrackType trackType) {
        this.context = context;
        layoutRes = R.layout.list_item_audio_rank;
        inflater = LayoutInflater.from(context);
        albums = list;
        this.trackType = trackType;
        // Covers use ic_hot_default as the placeholder and are requested at the shared album
        // width.
        options = new ImageConfig(R.drawable.ic_hot_default);
        options.width = AppConstants.ALBUM_IMAGE_WIDTH;
    }


    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
    	// An empty list yields id 0 instead of reading an element.
    	if(albums == null || albums.size() == 0) {
    		return 0;
    	}
        return albums.get(position).getId();
    }

    private Album getAlbum(int position) {
        // Returns null for a null or empty list; otherwise it indexes directly, so position must
        // lie inside the list.
        return ((albums != null) && (albums.size() != 0)) ? albums.get(position) : null;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RankViewHolder holder;
        if (convertView != null) {
            view = convertView;
            holder = (RankViewHolder) view.getTag();
        } else {
            view = inflater.inflate(layoutRes, parent, false);
            holder = new RankViewHolder(this);
            holder.cover = (ImageView) view.findViewById(R.id.audio_rank_item_Img);
            holder.title = (TextView) view.findViewById(R.id.audio_rank_item_title);
            holder.listenTimes = (TextView) view.findViewById(R.id.audio_rank_item_listen_times);
            holder.addButton = (ImageView) view.findViewById(R.id.audio_rank_item_add);
            holder.indicator = (TextView) view.findViewById(R.id.rank_item_indicator);
            view.setTag(holder);
        }
        
        Album album = getAlbum(position);

        ImageDisplayUtils.displayImage(album.getImageUrl(), holder.cover, options);
        holder.title.setText(album.getTitle());
        if(trackType == Constants.TrackType.AUDIO) {
	        // The badge shows the 1-based rank: position 0 shows 1 and position 98 shows 99, while
	        // from position 99 (rank 100) on the text is replaced with an ellipsis.
	        holder.indicator.setText(String.valueOf(position+1));
	        if(position+1 > 99) {
	        	holder.indicator.setText("...");
	        }
	
	        // The colour is reset to white on every bind because a recycled row may have shown a
	        // lower rank in dark text; only ranks from 4 on switch to dark grey below.
	        holder.indicator.setTextColor(Color.WHITE);
	        if(position == 0) {
	            holder.indicator.setBackgroundResource(R.color.rank_item_indicator_first);
	        } else if(position == 1) {
	            holder.indicator.setBackgroundResource(R.color.rank_item_indicator_second);
	        } else if(position == 2) {
	            holder.indicator.setBackgroundResource(R.color.rank_item_indicator_third);
	        } else {
	            holder.indicator.setTextColor(Color.parseColor("#444444"));
	            holder.indicator.setBackgroundResource(R.color.rank_item_indicator_normal);
	        }
	
	        holder.listenTimes.setText(String.valueOf(album.getCount()) + "个节目");
        } else {
        	holder.indicator.setVisibility(View.GONE);
        	holder.listenTimes.setVisibility(View.GONE);
        }
        // The album is tagged onto the button so that one shared listener can tell which row was
        // tapped.
        if (moreClickListener != null) {
            holder.addButton.setTag(album);
            holder.addButton.setOnClickListener(moreClickListener);
        }
        
        return view;
    }
}
