package com.lannorix.lib.api2;

/**
 * ApiTask reads code from the result directly, so parse must not return null.
 */
public interface ResponseParser {
    /**
     * 解析返回的数据
     *
     * @param json 返回的原始数据
     * @return 解析过后的数据
     */
    public ApiResponse parse(String json);
}
