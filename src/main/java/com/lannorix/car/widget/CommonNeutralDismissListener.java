/*
 * Click handler for a neutral button that has no listener. It disables the builder's neutral
 * button to stop further clicks, then dismisses the dialog.
 */
package com.lannorix.car.widget;

import android.view.View;

import com.lannorix.car.util.DialogUtils;

final class CommonNeutralDismissListener implements View.OnClickListener {
	final CommonDialogBuilder builder;
	final CommonDialog dialog;

	CommonNeutralDismissListener(CommonDialogBuilder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		builder.neutralButton.setClickable(false);
		DialogUtils.dismiss(dialog);
	}
}
