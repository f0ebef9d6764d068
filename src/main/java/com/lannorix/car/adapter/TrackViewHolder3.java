/*
 * Holds the views of one track row so TrackListAdapter3 looks them up only when it inflates a row.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.widget.RoundProgressBar;

/**
 * 声音列表内容
 */
public final class TrackViewHolder3 {
	TrackViewHolder3(TrackListAdapter3 adapter) {
	}

	/* 声音标题 */
	public TextView title;
	/* 声音时间 */
	public TextView time;
	/* 声音时间前图标 */
	ImageView timeImage;
	/* 声音的状态 */
	public ImageView state;
	/* 声音的播放动画 */
	ImageView playImage;

	/**
	 * Visible only when a track's download status is not 0, not 20 and below 100.
	 */
	public RoundProgressBar progressBar;

	/**
	 * Its tag holds progressBar, and it receives the row's TrackItemClickListener.
	 */
	RelativeLayout downloadLayout;
}
