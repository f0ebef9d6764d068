/*
 * Click handler that reloads the category screen's albums by calling loadAlbums on the activity
 * whenever its view is tapped.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CategoryFilterClickListener implements View.OnClickListener {
    CategoryActivity activity;
    CategoryFilterClickListener(CategoryActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onClick(View view) { this.activity.loadAlbums(); }
}
