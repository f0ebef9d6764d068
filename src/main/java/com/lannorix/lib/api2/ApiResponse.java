/*
 * Holds one parsed reply; code starts at -1, and only 0 counts as success.
 */
package com.lannorix.lib.api2;

public final class ApiResponse<T> {
    public int code = -1;
    public T data;
    public String message;

    public ApiResponse() {

    }

    public ApiResponse(String message) {
        this.code = -1;
        this.message = message;
    }
}
