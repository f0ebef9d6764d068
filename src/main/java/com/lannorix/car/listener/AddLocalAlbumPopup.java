/*
 * Full-screen popup for typing a new local album name. A tap on the root view dismisses it, and
 * the add button hands the text to the public validator, which callers set beforehand; nameInput
 * is package-visible so that button's listener can read and clear it.
 */
package com.lannorix.car.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;

/**
 * 添加本地专辑。
 */
public final class AddLocalAlbumPopup extends BasePopupWindow {
	public AlbumNameValidator validator;
	EditText nameInput;

	public AddLocalAlbumPopup(BaseActivity activity) {
		super(activity);
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popup_window_add_local_album, null, false);
		contentView.setOnClickListener(new AddAlbumDismissListener(this));
		setContentView(contentView);
		nameInput = (EditText) contentView.findViewById(R.id.etAlbumName);
		// Both focus flags are set so the EditText can take keyboard focus inside the popup
		// window.
		nameInput.setFocusable(true);
		nameInput.setFocusableInTouchMode(true);
		contentView.findViewById(R.id.tvAddCustomAlbum).setOnClickListener(
				new AddCustomAlbumClickListener(this));
	}
}
