/*
 * Reads the top-level data array of a JSON reply as a list of tracks with no owning album, and
 * returns it in an ApiResponse with the reply's error code and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            // A reply without error_code leaves code at -1.
            response.code = ex.optInt("error_code", -1);
            // error_msg has no explicit fallback here, so optString's own default applies.
            response.message = ex.optString("error_msg");
            JSONArray  jsonArray = ex.optJSONArray("data");
            response.data = JsonParsers.parseTracks(jsonArray,null);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
