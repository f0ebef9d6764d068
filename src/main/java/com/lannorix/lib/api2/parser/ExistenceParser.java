/*
 * Extracts the is_exist flag from the data object as an integer, with an absent error_code counted
 * as 0.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExistenceParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<Integer> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", 0);
            response.message = root.optString("error_msg", "");
            JSONObject dataJson = root.optJSONObject("data");
            // A missing is_exist reads as 0; a missing data object throws NullPointerException,
            // caught below, leaving data null.
            int isExist = dataJson.optInt("is_exist");
            response.data = isExist;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
