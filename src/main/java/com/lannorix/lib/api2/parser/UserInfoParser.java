/*
 * Copies the user profile fields from a reply's data object into a UserInfo and returns it in an
 * ApiResponse with the reply's error code and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String str) {
        ApiResponse response = new ApiResponse();
        UserInfo userinfo = new UserInfo();
        try {
            JSONObject ex = new JSONObject(str);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg", "");
            JSONObject alOb = ex.optJSONObject("data");
            // A fresh UserInfo is filled here and stored as data; when data is absent, it is
            // returned with no fields set, so callers get an object rather than null.
            UserInfo info = new UserInfo();
            if (alOb != null) {
                // Each field uses optString or optInt, so a missing key becomes an empty string or
                // 0 instead of failing; flags such as is_v, is_podcaster and is_followed are kept
                // as ints.
                info.setUserName(alOb.optString("username"));
                info.setReal_name(alOb.optString("real_name"));
                info.setSex(alOb.optInt("sex"));
                info.setImage_url(alOb.optString("image_url"));
                info.setUser_key(alOb.optString("user_key"));
                info.setIs_v(alOb.optInt("is_v"));
                info.setIs_podcaster(alOb.optInt("is_podcaster"));
                info.setIs_followed(alOb.optInt("is_followed"));
                info.setFollowed_num(alOb.optInt("followed_num"));
                info.setQq(alOb.optString("qq"));
                info.setMobile(alOb.optString("mobile"));
                info.setSignature(alOb.optString("signature"));
                info.setPlatform(alOb.optString("platform"));
                info.setEmail(alOb.optString("email"));
                info.setWechat_id(alOb.optString("wechat_id"));
                // car_model is read as a number, while car_name, car_mac and birthday are kept as
                // strings as sent.
                info.setCar_model(alOb.optInt("car_model"));
                info.setCar_name(alOb.optString("car_name"));
                info.setBirthday(alOb.optString("birthday"));
                info.setCar_mac(alOb.optString("car_mac"));
            }
            response.data = info;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
