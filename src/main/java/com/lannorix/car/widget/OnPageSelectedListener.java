/*
 * Callback told which page was picked; PageItemClickListener passes a 1-based number.
 */
package com.lannorix.car.widget;

public interface OnPageSelectedListener {

    void onPageSelected(int pageIndex);
}
