/*
 * Switches the bound ViewPager to a fixed page index when its tab is clicked.
 */
package com.lannorix.car.viewpagerindicator;

import android.support.v4.view.ViewPager;
import android.view.View;

/** 点击标签切换到对应页 */
final class ScrollTabClickListener implements View.OnClickListener {
    final ViewPager pager;
    final int index;

    ScrollTabClickListener(ViewPager pager, int index) {
        this.pager = pager;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        pager.setCurrentItem(index);
    }
}
