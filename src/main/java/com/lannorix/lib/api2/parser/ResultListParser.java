/*
 * Builds a paged album list from a JSON reply: page metadata from data.page seeds a ResultList,
 * and the albums from data.data_list are appended to it.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultListParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String jsonObject) {
        ResultList list = new ResultList();
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg", "");
            JSONObject data = ex.optJSONObject("data");
            // parsePage supplies the list object first, so the albums added next end up in the
            // list that carries the paging details.
            ResultList list2 = JsonParsers.parsePage(data.optJSONObject("page"));
            list2.addAll(JsonParsers.parseAlbums(data.optJSONArray("data_list")));
            response.data = list2;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
