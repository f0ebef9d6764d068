package com.lannorix.lib.api2;

public final class ApiResponse {
    public int code = -1;
    public Object data;
    public String message;

    public ApiResponse() {

    }

    public ApiResponse(String message) {
        this.code = -1;
        this.message = message;
    }
}
