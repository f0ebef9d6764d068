/*
 * Parses a paged album list into a ResultList of Album: paging values from data.page, then albums
 * from data.data_list appended in order.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页列表Parser.
 */
public final class PagedListParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg");
            JSONObject dataJson = root.optJSONObject("data");
            // A missing data object throws NullPointerException, caught below, and leaves data
            // null; a missing page or data_list only gives default paging or no albums.
            ResultList<Album> data = JsonParsers.parsePage(dataJson.optJSONObject("page"));
            JSONArray albumListJson = dataJson.optJSONArray("data_list");
            data.addAll(JsonParsers.parseAlbums(albumListJson));
            response.data = data;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
