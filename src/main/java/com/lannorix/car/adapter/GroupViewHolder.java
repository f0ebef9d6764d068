/*
 * Holds the title view of one RadioListAdapter group header row.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;

final class GroupViewHolder {
	public TextView title;
}
