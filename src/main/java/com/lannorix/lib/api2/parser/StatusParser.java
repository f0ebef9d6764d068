/*
 * Reads only error_code and error_msg, leaving data unset. An absent error_code counts as -1, and
 * unparseable input is only printed, keeping the response's initial code.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<Void> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
