/*
 * Handles the profile reply that follows a login. It starts downloading the avatar, saves the
 * profile with the avatar pointing at the local file, and hides the progress indicator. A null
 * response or a failure shows a toast and hides progress.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;

final class UserInfoCallback extends ResponseCallback {
    final LoginActivity activity;

    UserInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if(response != null) {
            final UserInfo userInfo = (UserInfo) response.data;
            final AvatarDownloadTask avatarTask = new AvatarDownloadTask(activity, (byte) 0);
            // The remote URL is read into the task's arguments before the next line overwrites it
            // on the profile.
            avatarTask.execute(new String[]{userInfo.getImage_url()});
            // The saved profile names the local path even though the download may not have written
            // the file yet.
            userInfo.setImage_url(LoginActivity.USER_IMAGE_PATH);
            AppConfig.getInstance().saveUserInfo(userInfo);
            activity.setProgressVisible(false);
        } else {
            Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            activity.setProgressVisible(false);
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        activity.setProgressVisible(false);
    }
}
