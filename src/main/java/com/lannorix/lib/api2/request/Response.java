/*
 * Holds one parsed reply; errorCode stays -1 when parsing fails.
 */
package com.lannorix.lib.api2.request;

/**
 * 接口返回
 * 
 */
public final class Response<T> {
    int errorCode = -1; // 接口调用成功时值为0
    String errorMsg = "Unknown error"; // 错误信息
    T data; // 数据对象

    Response() {
    }
}
