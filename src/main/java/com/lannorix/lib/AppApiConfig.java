/*
 * ApiConfig backed by the app settings: it supplies the host, device key, user key and channel,
 * and it stores user keys while skipping error text.
 */
package com.lannorix.lib;

import android.text.TextUtils;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.lib.api2.ApiConfig;
import com.lannorix.lib.api2.util.DeviceUtils;

import java.util.Map;

/**
 * 应用自己的接口配置: 服务器地址取自 AppConfig 的设置 "api_host", user_key 存在 AppConfig
 */
final class AppApiConfig implements ApiConfig {
    /**
     * Used when no api_host is set.
     */
    static final String DEFAULT_HOST = "127.0.0.1:8080";

    @Override
    public final String getHost() {
        String host = AppConfig.getInstance().getApiHost();
        if (TextUtils.isEmpty(host)) {
            return DEFAULT_HOST;
        }
        // buildUrl 自己加 http://
        if (host.startsWith("http://")) {
            host = host.substring("http://".length());
        }
        // Only one trailing slash is removed.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    @Override
    public final String getMobileKey() {
        return DeviceUtils.getMobileKey(BaseApplication.instance);
    }

    @Override
    public final String getUserKey() {
        return AppConfig.getInstance().getString("user_key");
    }

    @Override
    public final String getSource() {
        return BaseApplication.instance.getMetaDataString("UMENG_CHANNEL");
    }

    @Override
    public final void setUserKey(String user_key) {
        // HttpHelper 在请求出错时也把错误信息写到这里, 不能当成user_key保存
        if (user_key != null && user_key.startsWith("API ERROR")) {
            return;
        }
        // A null key is stored as well; only text starting with "API ERROR" is skipped.
        AppConfig.getInstance().putString("user_key", user_key);
    }

    @Override
    public final Map<String, String> getExtraParams() {
        // Always null, not an empty map.
        return null;
    }
}
