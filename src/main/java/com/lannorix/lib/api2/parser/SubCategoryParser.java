/*
 * Parses a reply whose data is an array of sub-categories into a list of SubCategory objects with
 * id and title, returned in an ApiResponse with the reply's error code and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubCategoryParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg");
            JSONArray jsonArray = ex.optJSONArray("data");
            // A missing data array gives an empty list rather than null, because
            // parseSubCategories handles a null array itself.
            response.data = parseSubCategories(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
    /**
     * 解析二级分类数组
     */
    private static ArrayList<SubCategory> parseSubCategories(JSONArray jsonArray) {
        ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // optJSONObject returns null for an entry that is not an object; such an entry
                // still adds a blank SubCategory, so the list keeps the array's length and order.
                JSONObject json = jsonArray.optJSONObject(i);
                SubCategory sub = new SubCategory();
                if (json != null) {
                    // optLong yields 0 when id is missing or not a number, and optString yields an
                    // empty title.
                    sub.setId(json.optLong("id"));
                    sub.setTitle(json.optString("title"));
                }
                subCategories.add(sub);
            }
        }
        return subCategories;
    }
}
