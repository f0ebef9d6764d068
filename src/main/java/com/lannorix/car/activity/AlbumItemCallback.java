/*
 * Opens CarRadioActivity's add-album popup through its static showAddAlbumPopup, whichever view
 * was clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AlbumItemCallback implements View.OnClickListener {

    final CarRadioActivity activity;
    
    AlbumItemCallback(CarRadioActivity carRadioActivity) {
        activity = carRadioActivity;
    }
    
    @Override
    public final void onClick(View view) {
        CarRadioActivity.showAddAlbumPopup(activity);
    }
}
