/*
 * Click handler that calls the category activity's retry method each time its view is tapped.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CategoryRetryClickListener implements View.OnClickListener {
    CategoryActivity activity;
    CategoryRetryClickListener(CategoryActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onClick(View view) { this.activity.retry(); }
}
