/*
 * Cached views of one AudioRankAdapter row, stored as the row's tag; it also keeps the adapter
 * that created it.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RankViewHolder {
	final AudioRankAdapter adapter;
    public ImageView cover;
    public TextView title;
    public TextView indicator;
    public TextView listenTimes;
    public ImageView addButton;
    
    RankViewHolder(AudioRankAdapter adapter){
    	this.adapter = adapter;
	}
}
