/*
 * Lazily creates one LannorixApiRequester with an AppApiConfig and hands out that same object; all
 * the other getters just call getInstance.
 */
package com.lannorix.lib;

import com.lannorix.lib.api2.LannorixApiRequester;

/**
 * 全局的接口请求对象. 调用方以 getInstance / getApi / getRequester / getApiRequester / getClient 取用同一个对象
 */
public final class ApiClientProvider {
    private static LannorixApiRequester requester;

    private ApiClientProvider() {
    }

    /**
     * Synchronized so two threads calling at the same time cannot each create a requester.
     */
    public static synchronized void init() {
        if (requester == null) {
            requester = new LannorixApiRequester(new AppApiConfig());
        }
    }

    public static LannorixApiRequester getInstance() {
        init();
        return requester;
    }

    public static LannorixApiRequester getApi() {
        return getInstance();
    }

    public static LannorixApiRequester getRequester() {
        return getInstance();
    }

    public static LannorixApiRequester getApiRequester() {
        return getInstance();
    }

    public static LannorixApiRequester getClient() {
        return getInstance();
    }
}
