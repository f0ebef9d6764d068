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
        boolean valid = false;
        if (!TextUtils.isEmpty(name)) {
            if (CarRadioActivity.access$4500(name)) {
                Toast.makeText(activity, "该专辑已经存在", Toast.LENGTH_SHORT).show();
            } else {
                CarRadioActivity.access$6800(activity, name);
                valid = true;
            }
        }
        return valid;
    }
}
