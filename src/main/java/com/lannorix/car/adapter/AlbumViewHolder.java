/*
 * View references for one RadioListAdapter row, filled by createHolder and kept as the row's tag.
 */
package com.lannorix.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
    	/**
    	 * Stays -1 until a function row is bound; that row then records its group and child
    	 * position here.
    	 */
    	public int groupPosition = -1;
		public int childPosition = -1;
		public View radioLayout;
		public View holder;
		public View infoLayout;
		public TextView count;
        public TextView title;
        public ImageView typeIcon;
        public ImageView updateDot;
        public ImageView moreButton;
        public ImageView image;
        public ImageView indicator;
}
