/*
 * Full-screen, focusable popup offering album management and album adding over a translucent black
 * backdrop instead of the blurred one used by BasePopupWindow. Every click, including one on the
 * backdrop, dismisses it, and only the two action ids reach the listener.
 */
package com.lannorix.car.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;

/**
 * 我的页面，更多操作（快速操作）。
 */
public final class AlbumMoreNewPopup extends PopupWindow implements
		View.OnClickListener {

	public AlbumMoreNewListener listener;

	public AlbumMoreNewPopup(BaseActivity activity) {
		super(activity);

		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popup_window_my_album_more_new, null);
		contentView.findViewById(R.id.tvAlbumManage).setOnClickListener(this);
		contentView.findViewById(R.id.tvAddAlbum).setOnClickListener(this);
		contentView.setOnClickListener(this);
		setContentView(contentView);
		// -1 is MATCH_PARENT, so the window covers the whole screen in both directions.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#68000000")));
	}

	@Override
	public void onClick(View v) {
		// Runs before the id check, so the backdrop or any other view closes the popup without
		// calling the listener.
		dismiss();
		if (null != listener) {
			switch (v.getId()) {
			case R.id.tvAlbumManage:
				listener.onAlbumManage();
				break;
			case R.id.tvAddAlbum:
				listener.onAddAlbum();
				break;
			default:
				break;
			}
		}
	}
}
