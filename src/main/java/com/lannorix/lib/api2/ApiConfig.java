package com.lannorix.lib.api2;

import java.util.Map;

/**
 * api配置项
 */
public interface ApiConfig {
    /**
     * API host
     */
    String getHost();

    /**
     * 全局唯一key
     */
    String getMobileKey();

    /**
     * 用户key
     */
    String getUserKey();

    /**
     * 安装源
     */
    String getSource();

    /**
     * 保存user_key
     */
    void setUserKey(String user_key);

    /**
     * 额外参数键值对
     */
    Map<String, String> getExtraParams();
}
