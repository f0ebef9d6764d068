/*
 * Tab click handler that reads the index stored on the clicked IndicatorTabView, records it as the
 * indicator's current item and selects it.
 */
package com.lannorix.car.widget;

import android.view.View;

final class IndicatorTabClickListener implements View.OnClickListener {
	final CustomListIndicator indicator;

	IndicatorTabClickListener(CustomListIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void onClick(View view) {
		int clickPosition = ((IndicatorTabView) view).tabIndex;
		indicator.currentItem = clickPosition;
		indicator.setCurrentItem(indicator.currentItem);
	}
}
