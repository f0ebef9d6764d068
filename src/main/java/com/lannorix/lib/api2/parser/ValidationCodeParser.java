/*
 * Extracts the code string from a reply's data object and returns it with the reply's error code
 * and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidationCodeParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            // Unlike the other parsers, a missing error_code defaults to 0 here rather than -1.
            response.code = ex.optInt("error_code", 0);
            response.message = ex.optString("error_msg", "");
            JSONObject data = ex.optJSONObject("data");
            // A missing data object throws a NullPointerException, which is caught below and
            // leaves data unset.
            response.data = data.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
