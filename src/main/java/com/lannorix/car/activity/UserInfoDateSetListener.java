/*
 * Writes the picked date into the birthday field as year-month-day, with two-digit month and day.
 */
package com.lannorix.car.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class UserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	final UserInfoActivity activity;

	UserInfoDateSetListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, so it is raised by one first. For example, month index
		// 2 and day 5 become "03" and "05".
		monthOfYear++;
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(year));
		sb.append("-");
		if (monthOfYear < 10) {
			sb.append("0");
			sb.append(String.valueOf(monthOfYear));
		} else {
			sb.append(String.valueOf(monthOfYear));
		}
		sb.append("-");
		if (dayOfMonth < 10) {
			sb.append("0");
			sb.append(String.valueOf(dayOfMonth));
		} else {
			sb.append(String.valueOf(dayOfMonth));
		}
		activity.birthdayText.setText(sb.toString());
	}
}
