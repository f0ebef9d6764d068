/*
 * Button handler for the "user does not exist" dialog; it keeps a reference to its LoginCallback,
 * and its click runs no code of its own.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class UserNotExistDialogListener implements DialogInterface.OnClickListener {
	final LoginCallback owner;
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

	UserNotExistDialogListener(LoginCallback loginCallback) {
		owner = loginCallback;
	}
}
