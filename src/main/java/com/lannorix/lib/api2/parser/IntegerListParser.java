/*
 * Collects the top-level data array as a list of integers in array order, with an absent
 * error_code counted as 0.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntegerListParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<ArrayList<Integer>> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", 0);
            response.message = root.optString("error_msg", "");
            JSONArray data = root.optJSONArray("data");
            ArrayList<Integer> idList = new ArrayList<>();
            // A missing data array gives an empty list rather than null.
            if (null != data) {
                for (int i = 0; i < data.length(); i++) {
                    // An element that is not a number becomes 0 instead of being skipped, so [4,
                    // "x", 7] gives [4, 0, 7].
                    int id = data.optInt(i);
                    idList.add(id);
                }
            }
            response.data = idList;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
