/*
 * Handles the reply to an avatar upload for UserInfoActivity, keeping the bitmap that was sent so
 * it can be shown once the server accepts it. Every path ends the upload through
 * finishAvatarUpload; only a failure or a null response shows an error toast.
 */
package com.lannorix.car.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TransformOptions;

final class AvatarUploadCallback extends ResponseCallback
{

    final UserInfoActivity activity;
    final Bitmap bitmap;

    AvatarUploadCallback(UserInfoActivity userinfoactivity, Bitmap bitmap1)
    {
        activity = userinfoactivity;
        bitmap = bitmap1;
    }

    @Override
    public final void onSuccess(ApiResponse apiresponse)
    {
        if(apiresponse != null)
        {
            // The response data is cast to UserInfo without a check, and its image URL is kept in
            // newImageUrl, which UserInfoSaveCallback checks when the profile is saved.
            UserInfo userinfo = (UserInfo)apiresponse.data;
            activity.newImageUrl = userinfo.getImage_url();
            activity.progressBar.setVisibility(View.GONE);
            UserInfoActivity.finishAvatarUpload(activity);

            // The local bitmap, not the returned URL, is shown in the head image view, cropped to
            // a circle.
            TransformOptions options = new TransformOptions();
            options.cropMode = 1;
            options.circle = true;

            new ImageConfig(R.drawable.line_cover_round).width = AppConstants.imageWidth;

            ImageDisplayUtils.displayBitmap(bitmap, activity.headImageView, options);
        } else
        {
            UserInfoActivity.finishAvatarUpload(activity);
            Toast.makeText(activity, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25,\u8bf7\u67e5\u770b\u7f51\u7edc", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(ApiResponse apiresponse)
    {
        Toast.makeText(activity, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25,\u8bf7\u67e5\u770b\u7f51\u7edc", Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
        UserInfoActivity.finishAvatarUpload(activity);
    }
}
