/*
 * Handles the reply to the user-existence check that comes before login. A data value of 0
 * restores the form and shows a "user does not exist" dialog. Any other value sends the phone and
 * password to /login, parsed by UserInfoParser, with LoginCallback2 handling the outcome. A null
 * response or a failure shows a login-failed toast.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.parser.UserInfoParser;

import java.util.HashMap;
import java.util.Map;

final class LoginCallback extends ResponseCallback {
	final LoginActivity activity;

	@Override
	public final void onSuccess(ApiResponse response) {
		if (response != null) {
			// response.data must be a non-null Integer; null or any other type throws here.
			Integer userExist = (Integer) response.data;
			if (userExist.intValue() == 0){
				//隐藏提交图标
                activity.setProgressVisible(false);
                activity.setLoginEnabled(true);
                CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder(activity);
				commonDialogBuilder.message = "用户不存在";
				commonDialogBuilder.title = "提示";
				//设置确定按钮
				commonDialogBuilder.setPositiveButton("确定",
						new UserNotExistDialogListener(this))
				//创建提示框
						.create().show();
                activity.forgetPasswordText.setClickable(true);
			}else {
				//发送登录请求
                LannorixApiRequester api = ApiClientProvider.getApi();
                // The login request reads the phone and password held on the activity.
                String mobile = activity.phone;
                String password = activity.password;
                LoginCallback2 loginCallback2 = new LoginCallback2(activity);
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                ApiTask task = new ApiTask(activity, api.client).prepare(api.buildUrl("/login"), params);
                // The parser is set before execute so the reply reaches LoginCallback2 already
                // read as user info.
                task.parser = new UserInfoParser();
                task.execute(loginCallback2);
			}
			
		} else {
			Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
			//隐藏提交图标
            activity.setProgressVisible(false);
		}
	}

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failure restores the same controls as the user-not-found path, so the user can try again.
	 */
	@Override
	public final void onFailure(ApiResponse response) {
		//隐藏提交图标
        activity.setProgressVisible(false);
        activity.setLoginEnabled(true);
        activity.forgetPasswordText.setClickable(true);
        Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
	}
}
