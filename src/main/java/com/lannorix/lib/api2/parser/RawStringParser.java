/*
 * Returns the body unparsed as data, with code 0 for any non-empty string and -1 for null or
 * empty; message is never set.
 */
package com.lannorix.lib.api2.parser;

import android.text.TextUtils;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;

public final class RawStringParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse response = new ApiResponse();
        response.data = json;
        if (!TextUtils.isEmpty(json)) {
            response.code = 0;
        } else {
            response.code = -1;
        }
        return response;
    }
}
