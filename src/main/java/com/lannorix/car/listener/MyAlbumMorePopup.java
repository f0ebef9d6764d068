/*
 * Older full-screen popup with four album actions and a cancel button, drawn over the blurred
 * backdrop from BasePopupWindow. Every click on its buttons dismisses it first; the four action
 * ids are then forwarded to the listener if one is set, while cancel falls to the default branch
 * and only closes it. The root view has no click listener, so the backdrop is not routed through
 * onClick.
 */
package com.lannorix.car.listener;

import android.view.LayoutInflater;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;

/**
 * 我的页面，更多操作（快速操作）。
 */
@Deprecated
public final class MyAlbumMorePopup extends BasePopupWindow implements
		View.OnClickListener {

	public AlbumMoreListener listener;

	public MyAlbumMorePopup(BaseActivity activity) {
		super(activity);

		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popup_window_my_album_more, null);
		contentView.findViewById(R.id.tvAlbumManage).setOnClickListener(this);
		contentView.findViewById(R.id.tvAddAlbum).setOnClickListener(this);
		contentView.findViewById(R.id.tvWifiImport).setOnClickListener(this);
		contentView.findViewById(R.id.tvLocalScan).setOnClickListener(this);
		contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
		// Paints the action panel with the app background colour so it stands apart from the
		// blurred backdrop.
		contentView.findViewById(R.id.layoutManage).setBackgroundColor(
				activity.getResources().getColor(R.color.background));
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.tvAlbumManage:
			if (listener != null) {
				listener.onAlbumManage();
			}
			break;

		case R.id.tvAddAlbum:
			if (listener != null) {
				listener.onAddAlbum();
			}
			break;
		case R.id.tvWifiImport:
			if (listener != null) {
				listener.onWifiImport();
			}
			break;
		case R.id.tvLocalScan:
			if (listener != null) {
				listener.onLocalScan();
			}
			break;
		default:
			break;
		}
	}
}
