/*
 * Completes a profile save for UserInfoActivity. On success it stores the avatar locally when a
 * new one was uploaded, persists the UserInfo through AppConfig and finishes, starting
 * MainActivity unless opened from registration; on failure it re-enables the start control and
 * reports the error.
 */
package com.lannorix.car.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.util.BitmapSaver;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;

import java.io.File;
import java.io.IOException;

final class UserInfoSaveCallback extends ResponseCallback
{

    final UserInfoActivity activity;
    final UserInfo info;

    UserInfoSaveCallback(UserInfoActivity userinfoactivity, UserInfo userinfo)
    {
        activity = userinfoactivity;
        info = userinfo;
    }

    @Override
    public final void onSuccess(ApiResponse apiresponse)
    {
        if (activity.newImageUrl != null)
        {
            // When an upload set newImageUrl, headBitmap is written as a JPEG to uploadImagePath
            // and, if the file then exists, its file URI becomes unusedImagePath.
            try {
                File savedFile = new File(UserInfoActivity.uploadImagePath);
                BitmapSaver.saveJpeg(UserInfoActivity.uploadImagePath, activity.headBitmap);
                if (savedFile.exists()) {
                    activity.unusedImagePath = Uri.fromFile(savedFile).toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If saving throws, the exception is only printed and the image URL set here is
            // whatever unusedImagePath already held.
            info.setImage_url(activity.unusedImagePath);
        }
        AppConfig.getInstance().saveUserInfo(info);

        if(!activity.fromRegister){
            AppConfig.getInstance().putBoolean("has_logined", true);
            MainActivity.launch(activity);
        }
        activity.finish();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(ApiResponse apiresponse)
    {
        activity.setStartClickable(true);

        // From registration the error goes through showNotice; otherwise a short toast is used.
        if(activity.fromRegister)
            activity.showNotice("\u8fde\u63a5\u7f51\u7edc\u9519\u8bef  \u65e0\u6cd5\u4fdd\u5b58");
        else
            Toast.makeText(activity, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc", Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
