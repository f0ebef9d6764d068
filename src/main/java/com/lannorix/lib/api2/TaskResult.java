/*
 * Pairs a response with its source, ASSET or CACHE, for ApiTask's progress updates.
 */
package com.lannorix.lib.api2;

public final class TaskResult {
    public static final int ASSET = 2;
    public static final int CACHE = 1;
    ApiResponse response;
    int type;

    public TaskResult(int type, ApiResponse response) {
        this.type = type;
        this.response = response;
    }
}
