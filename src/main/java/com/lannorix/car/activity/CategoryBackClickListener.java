/*
 * Closes the category screen by finishing its activity on any click of the view it is attached to.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CategoryBackClickListener implements View.OnClickListener {
    CategoryActivity activity;
    CategoryBackClickListener(CategoryActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onClick(View view) { this.activity.finish(); }
}
