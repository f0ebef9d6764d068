/*
 * Returns the current directory itself as the picked item, split into its parent path and its own
 * name.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.bean.ExFilePickerParcelObject;

import java.io.File;
import java.util.ArrayList;

/** 点击“选择当前” */
final class SelectClickListener implements View.OnClickListener {
    final ScanningCustomActivity activity;

    SelectClickListener(ScanningCustomActivity scanningCustomActivity){
        this.activity = scanningCustomActivity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> filenameList = new ArrayList<>();
        String path = "";
        // This holds the parent of activity.currentDirectory, not the current directory itself.
        File currentDirectory = activity.currentDirectory.getParentFile();
        // At the filesystem root there is no parent, so the path stays empty and the single name
        // is "/".
        if(currentDirectory== null){
            filenameList.add("/");
        }else{
            path = currentDirectory.getAbsolutePath();
            if(!path.endsWith("/")){
                // A trailing slash is added when missing; for example, /sdcard/music gives the
                // path "/sdcard/" and the name "music", while a parent of "/" already ends in a
                // slash.
                path += "/";
            }
            filenameList.add(activity.currentDirectory.getName());
        }
        ExFilePickerParcelObject intentData = new ExFilePickerParcelObject(path, filenameList, 1);
        ScanningCustomActivity.complete(activity, intentData);
    }

}
