/*
 * Only dismisses the add-album popup; it is attached to the popup's root view, so a tap on the
 * backdrop closes it.
 */
package com.lannorix.car.listener;

import android.view.View;

final class AddAlbumDismissListener implements View.OnClickListener {
	final AddLocalAlbumPopup popup;

	AddAlbumDismissListener(AddLocalAlbumPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
