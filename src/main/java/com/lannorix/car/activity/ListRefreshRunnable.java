/*
 * Posted work that ends the pull-to-refresh state of the subcategory page's list when it runs.
 */
package com.lannorix.car.activity;

final class ListRefreshRunnable implements Runnable {
    final SubClassificationPage page;
    
    ListRefreshRunnable(SubClassificationPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
    	page.listView.onRefreshComplete();
    }
}
