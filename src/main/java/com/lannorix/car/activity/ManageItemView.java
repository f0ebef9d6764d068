/*
 * Holds the thumbnail, title and count views of one management row. One constructor wraps an
 * existing view and sets the count text to 13sp; the header rows use it. The other passes the
 * adapter's contentView and the list-item layout to the base class; AlbumAdapter uses it.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class ManageItemView extends BaseViewHolder {
    final CarRadioActivityNew activity;
    
    final ImageView thumb = (ImageView) findViewById(R.id.ivThumb);
    final TextView albumName = (TextView) findViewById(R.id.tvAlbumName);
    final TextView downloadCount = (TextView) findViewById(R.id.tvDownloadCnt);

	public ManageItemView(CarRadioActivityNew carRadioActivityNew, View itemView) {
		super(itemView);
		this.activity = carRadioActivityNew;
		this.downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
	}

	public ManageItemView(CarRadioActivityNew carRadioActivityNew, View contentView, Context context) {
		super(contentView, context, R.layout.car_radio_manage_listitem);

		this.activity = carRadioActivityNew;
	}

	/**
	 * The count line always reads the label plus the number, zero included; e.g. 3 shows the label
	 * followed by 3. It returns this so calls can be chained.
	 */
	public ManageItemView setData(int urlOrImageId, CharSequence title, int downloadNum) {
		this.thumb.setImageResource(urlOrImageId);
		this.albumName.setText(title);
		this.downloadCount.setText("数量" + downloadNum);
		return this;
	}
}
