/*
 * Validates a name entered in CarRadioActivity's add-album popup.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.car.listener.AlbumNameValidator;

final class AlbumPopupListener implements AlbumNameValidator {

    final CarRadioActivity activity;
    
    AlbumPopupListener(CarRadioActivity carRadioActivity) {
        activity = carRadioActivity;
    }
    
    @Override
    public final boolean validateName(String name) {
        // Returns true only when the name is non-empty and not already used, in which case the
        // album is also created. A duplicate shows a toast, and an empty name returns false with
        // no message.
        boolean valid = false;
        if (!TextUtils.isEmpty(name)) {
            if (CarRadioActivity.isAlbumAdded(name)) {
                Toast.makeText(activity, "该专辑已经存在", Toast.LENGTH_SHORT).show();
            } else {
                CarRadioActivity.addAlbumByName(activity, name);
                valid = true;
            }
        }
        return valid;
    }
}
