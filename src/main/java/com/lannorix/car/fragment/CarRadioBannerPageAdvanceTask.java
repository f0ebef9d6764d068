/*
 * Advances the banner pager by one page and wraps to the first page after the last; with three
 * pages, page 2 goes to 0. Nothing happens when the adapter is null or empty.
 */
package com.lannorix.car.fragment;

final class CarRadioBannerPageAdvanceTask implements Runnable {

    final CarRadioBannerTimerTask task;

    public final void run() {
        if (task.fragment.pagerAdapter != null && task.fragment.pagerAdapter.getCount() > 0) {
            int i = task.fragment.bannerPager.getCurrentItem() + 1;
            if (i >= task.fragment.pagerAdapter.getCount()) {
                i = 0;
            }
            task.fragment.bannerPager.setCurrentItem(i);
        }
    }

    CarRadioBannerPageAdvanceTask(CarRadioBannerTimerTask carradiobannertimertask) {
        super();
        task = carradiobannertimertask;
    }
}
