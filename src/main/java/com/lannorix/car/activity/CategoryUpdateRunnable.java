/*
 * Runnable wrapper that calls the category activity's updateViews each time it is run.
 */
package com.lannorix.car.activity;

final class CategoryUpdateRunnable implements Runnable {
    CategoryActivity activity;
    CategoryUpdateRunnable(CategoryActivity activityHolder) { this.activity = activityHolder; }

    @Override public void run() { this.activity.updateViews(); }
}
