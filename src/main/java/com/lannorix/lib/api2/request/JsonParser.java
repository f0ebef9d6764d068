/*
 * Turns a reply object with error_code, error_msg and data keys into a Response. Gson maps data
 * onto the class given to the constructor, either as one object or as a list.
 */
package com.lannorix.lib.api2.request;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回结果解析
 */
final class JsonParser<T> {
    private final Gson gson = new Gson();
    private final Class<T> type;

    public JsonParser(Class<T> type) {
        this.type = type;
    }

    /**
     * 解析单个对象
     */
    public final Response<T> parseObject(JSONObject jsonObject) {
        Response<T> response = new Response<T>();
        // optInt gives 0 when error_code is missing, which RequestTask treats as success; a
        // missing error_msg gives an empty string.
        response.errorCode = jsonObject.optInt("error_code");
        response.errorMsg = jsonObject.optString("error_msg");
        try {
            // data is passed as JSON text; if Gson fails, the error is logged and data stays null
            // while the codes are kept.
            T data = gson.fromJson(jsonObject.optString("data"), type);
            response.data = data;
        } catch (Exception e) {
            Log.e("jsonException", e.getMessage());
        }
        return response;
    }

    /**
     * 解析List集合对象
     */
    public final Response<List<T>> parseList(JSONObject jsonObject) {
        Response<List<T>> response = new Response<List<T>>();
        response.errorCode = jsonObject.optInt("error_code");
        response.errorMsg = jsonObject.optString("error_msg");
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // A missing or empty array leaves data null rather than an empty list. An element Gson
        // cannot map is skipped, so the list can be shorter than the array.
        if (null != jsonArray && jsonArray.length() > 0) {
            List<T> data = new ArrayList<T>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    data.add(gson.fromJson(jsonArray.optString(i), type));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            response.data = data;
        }
        return response;
    }
}
