/*
 * Loads a user's avatar bitmap off the main thread through LoginActivity.loadBitmap. Back on the
 * main thread, it saves the bitmap as a JPEG at LoginActivity.USER_IMAGE_PATH and records that
 * file's URI string on the activity.
 */
package com.lannorix.car.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lannorix.car.util.BitmapSaver;

import java.io.File;
import java.io.IOException;

final class AvatarDownloadTask extends AsyncTask {
    final LoginActivity activity;

    private AvatarDownloadTask(LoginActivity activity) {
        this.activity = activity;
    }

    AvatarDownloadTask(LoginActivity activity, byte marker) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // The cast works because the caller passes a String[] as the whole varargs array, so the
        // runtime array type is String[]. Only the first element is used as the image source.
        final String[] paths = (String[])params;
        return LoginActivity.loadBitmap(paths[0]);
    }

    @Override
    protected final void onPostExecute(final Object object) {
        final Bitmap bitmap = (Bitmap)object;
        // A null bitmap shows a short toast instead. An IOException from saving is printed and
        // leaves lastPassword unchanged.
        try {
            if (bitmap != null) {
                BitmapSaver.saveJpeg(LoginActivity.USER_IMAGE_PATH, bitmap);
                final File image = new File(LoginActivity.USER_IMAGE_PATH);
                // The URI is stored only if the file is really on disk after the save.
                if(image.exists()) {
                    final Uri uri = Uri.fromFile(image);
                    activity.lastPassword = uri.toString();
                }
            } else {
                Toast.makeText(activity, "无法获取到用户头像", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
