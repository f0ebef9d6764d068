/*
 * Starts avatar picking for UserInfoActivity: one button opens a chooser for any openable image,
 * the other starts a camera capture that writes into a file the activity holds. The request code
 * tells the activity which path returned.
 */
package com.lannorix.car.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.lannorix.car.R;

import java.io.File;

final class AvatarChooserClickListener implements View.OnClickListener
{

    final UserInfoActivity activity;

    AvatarChooserClickListener(UserInfoActivity userinfoactivity)
    {
        activity = userinfoactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.album:
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                // On API 19 and later the chooser is started with request code 4, on older
                // versions with 3, so the result handler can tell the two apart.
                if (Build.VERSION.SDK_INT >= 19)
                {
                    activity.startActivityForResult(Intent.createChooser(intent, "Complete action using"), 4);
                    break;
                }
                activity.startActivityForResult(Intent.createChooser(intent, "Complete action using"), 3);
                break;
            }

            case R.id.takePhoto:
            {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                activity.photoUri = Uri.fromFile(activity.photoFile);
                activity.photoFile.exists();
                // photoFile is replaced by the path getPhotoPath resolves from the current file's
                // URI, and photoUri is rebuilt from it, so the camera output and the activity
                // fields name the same file.
                activity.photoFile = new File(UserInfoActivity.getPhotoPath(activity, activity.photoUri));
                activity.photoUri = Uri.fromFile(activity.photoFile);
                intent.putExtra("output", activity.photoUri);
                intent.putExtra("return-data", true);
                try
                {
                    activity.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
                break;
            }

            default:
                break;
        }
    }
}
