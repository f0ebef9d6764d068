/*
 * Keeps one shared client for the process, holding an ApiConfig and a date format, and turns a
 * path into an http URL on the configured host. The first config passed to getInstance wins, and
 * later ones are ignored.
 */
package com.lannorix.lib.api2;

import java.text.SimpleDateFormat;

public class JavaApiClient {
    private static JavaApiClient instance;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public enum FileType {
        start, play, event
    }

    public ApiConfig config;

    private JavaApiClient(ApiConfig config) {
        this.config = config;
    }

    public static JavaApiClient getInstance(ApiConfig config) {
        synchronized (JavaApiClient.class) {
            if (instance == null) {
                instance = new JavaApiClient(config);
            }
        }
        return instance;
    }

    /**
     * 创建完整请求url
     */
    public final String buildUrl(String path) {
        return "http://" + config.getHost() + path;
    }
}
