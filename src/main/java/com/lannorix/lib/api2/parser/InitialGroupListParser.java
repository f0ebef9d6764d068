/*
 * Parses the top-level data array into InitialGroup entries, each an initial name with its
 * categories, via JsonParsers.parseInitialGroups.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.InitialGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InitialGroupListParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<ArrayList<InitialGroup>> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg");
            // getJSONArray, unlike optJSONArray, throws JSONException when data is missing or not
            // an array, so data stays null; a group missing its own keys is skipped inside the
            // helper instead.
            JSONArray data = root.getJSONArray("data");
            response.data = JsonParsers.parseInitialGroups(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
