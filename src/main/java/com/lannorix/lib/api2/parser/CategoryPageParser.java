/*
 * Reads error code and message, then hands the data object to JsonParsers.parseCategoryPage, which
 * builds a sorted, paged list of named items.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.SortedCategoryPage;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryPageParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<SortedCategoryPage> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg");
            JSONObject data = root.optJSONObject("data");
            // A missing data object still produces an empty SortedCategoryPage because the helper
            // checks for null; a missing page inside it throws NullPointerException, caught here.
            response.data = JsonParsers.parseCategoryPage(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
