/*
 * Parses a JSON reply whose data object holds a page of albums by handing the whole object to
 * JsonParsers.parseAlbumPage, then returns the resulting ResultList with the error code and
 * message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ResultList list = new ResultList();
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg", "");
            JSONObject data = ex.optJSONObject("data");
            // data is passed on even when the key is missing and it is null; a
            // NullPointerException or JSONException is caught below, so the response still carries
            // code and message.
            ResultList asList = JsonParsers.parseAlbumPage(data);
            response.data = asList;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
