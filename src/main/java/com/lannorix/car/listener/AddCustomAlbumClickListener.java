/*
 * Passes the typed name to the popup's validator; only when the validator accepts it is the input
 * cleared and the popup dismissed, and with no validator the click does nothing.
 */
package com.lannorix.car.listener;

import android.view.View;

final class AddCustomAlbumClickListener implements View.OnClickListener {
	final AddLocalAlbumPopup popup;

	AddCustomAlbumClickListener(AddLocalAlbumPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (null != popup.validator) {
			boolean valid = popup.validator.validateName(popup.nameInput
					.getText().toString());
			if (valid) {
				popup.nameInput.setText(null);
				popup.dismiss();
			}
		}
	}
}
