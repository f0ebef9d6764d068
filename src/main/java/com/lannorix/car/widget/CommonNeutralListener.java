/*
 * Click handler for a neutral button with a listener. It calls the builder's neutralListener with
 * the dialog and BUTTON_NEUTRAL, then disables the button and dismisses the dialog.
 */
package com.lannorix.car.widget;

import android.content.DialogInterface;
import android.view.View;

import com.lannorix.car.util.DialogUtils;

/**
 * 弹出框取中间按钮监听事件
 *
 */
final class CommonNeutralListener implements View.OnClickListener {
	final CommonDialogBuilder builder;
	final CommonDialog dialog;

	CommonNeutralListener(CommonDialogBuilder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		builder.neutralButton.setClickable(false);
		DialogUtils.dismiss(dialog);
	}
}
