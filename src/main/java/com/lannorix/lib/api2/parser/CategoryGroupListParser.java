/*
 * Parses a list of category groups from the top-level data array into an ApiResponse, delegating
 * the entries to JsonParsers.parseCategoryGroups.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.CategoryGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryGroupListParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<List<CategoryGroup>> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg");
            JSONArray data = root.optJSONArray("data");
            // When data is absent the helper throws NullPointerException on the null array; it is
            // caught below, so code and message are still set but data stays null.
            response.data = JsonParsers.parseCategoryGroups(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
