/*
 * Forwards every click it receives to the CarRadioActivityNew_ given at construction, so that
 * activity's onClick handles the view.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ActivityClickForwarder implements View.OnClickListener {
	final CarRadioActivityNew_ activity;

	ActivityClickForwarder(CarRadioActivityNew_ carRadioActivityNew_) {
		super();
		this.activity = carRadioActivityNew_;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.onClick(paramView);
	}
	
}
