/*
 * Builds a paged list of topics from a reply: page metadata under data.page seeds the ResultList,
 * and the topics parsed from data.data_list are appended to it.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackPageParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg");
            JSONObject data = ex.optJSONObject("data");
            // With no data object this throws a NullPointerException, which is caught below; data
            // then stays unset while code and message are kept.
            ResultList page = JsonParsers.parsePage(data.optJSONObject("page"));
            page.addAll(JsonParsers.parseTopics(data.optJSONArray("data_list")));
            response.data = page;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
