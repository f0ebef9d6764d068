/*
 * Builds the list header of CarRadioActivityNew from its own layout: the more button, a
 * downloading row and a My Music row. The downloading row starts at zero, and DownloadCountTask
 * updates it. The My Music row is backed by a local album object. MyMusicLoadTask fills that album
 * and MyMusicClickListener opens it.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.widget.ImageView;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.lib.api2.model.Album;

final class ManageHeaderView extends BaseViewHolder {
	final CarRadioActivityNew activity;

	/**
	 * Field initializers run right after super(...) and before the constructor body, so this view
	 * is ready when the body wires its listener.
	 */
	final ImageView moreButton = (ImageView) findViewById(R.id.ivMore);

	final ManageItemView downloadView;
	final Album myMusicAlbum;
	final ManageItemView myMusicView;

	public ManageHeaderView(CarRadioActivityNew carRadioActivityNew, Context context) {
		super(null, context, R.layout.car_radio_manage_head);

		this.activity = carRadioActivityNew;

		// The activity itself handles clicks on the more button.
		moreButton.setOnClickListener(activity);

		// 初始化下载
		downloadView = new ManageItemView(activity, findViewById(R.id.layoutDownload));
		downloadView.setData(R.drawable.my_music_mask, "正在下载", 0);

		downloadView.getRootView().setOnClickListener(new DownloadClickListener(this, activity));

		// 初始化我的音乐
		myMusicAlbum = new Album(-19890731);
		myMusicAlbum.setTitle("我的音乐");
		myMusicAlbum.setId(-19890731);
		myMusicAlbum.setType(Constants.TrackType.MUSIC.getIntValue());
		myMusicAlbum.setSource(Constants.TrackSource.LOCAL_MYMUSIC.getIntValue());

		// This row opens the same album object that MyMusicLoadTask later fills with tracks and a
		// count.
		myMusicView = new ManageItemView(activity, findViewById(R.id.layoutMyMusic));
		this.myMusicView.setData(R.drawable.my_music_mask, "我的音乐", 0);
		this.myMusicView.getRootView().setOnClickListener(new MyMusicClickListener(this, activity));
	}

}
