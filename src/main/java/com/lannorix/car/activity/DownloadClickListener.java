/*
 * Handles a tap on the header's downloading row. It shows a toast when the activity's mode holds
 * no positive download count and otherwise opens DownloadingActivity.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lannorix.car.widget.BaseViewHolder;

final class DownloadClickListener implements View.OnClickListener {
    final ManageHeaderView header;
    final CarRadioActivityNew activity;

	DownloadClickListener(ManageHeaderView manageHeaderView, CarRadioActivityNew carRadioActivityNew) {
		super();
		this.header = manageHeaderView;
		this.activity = carRadioActivityNew;
    }

    @Override
    public void onClick(View paramView) {
    	// mode holds the count last stored by DownloadCountTask, so zero or less means nothing is
    	// downloading.
    	if (header.activity.mode <= 0) {
    		Toast.makeText(header.activity, "没有节目在下载", Toast.LENGTH_SHORT).show();
    	} else {
            BaseViewHolder holder = header;
            // The context is taken from the holder's base class, which is why the header is viewed
            // as a BaseViewHolder.
            holder.getContext().startActivity(new Intent(header.activity, DownloadingActivity.class));
    	}
    }
}
