/*
 * Finishes CarAlbumManagementActivity on any click it receives, without setting a result or
 * checking which view was clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ManageClickListener implements View.OnClickListener {

    final CarAlbumManagementActivity activity;
    
    ManageClickListener(CarAlbumManagementActivity carAlbumManagementActivity) {
        activity = carAlbumManagementActivity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
