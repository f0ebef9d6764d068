/*
 * Reads an update notice from a reply's data object into an Update (notice type, description,
 * install address and version name) and returns it with the reply's error code and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.Update;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateParser implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject ex = new JSONObject(jsonObject);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg");
            JSONObject data = ex.optJSONObject("data");
            Update update = new Update();
            // Without data, the Update is still returned with its fields at their defaults, so
            // callers get a non-null object whenever the JSON itself parses.
            if (data != null) {
                // upgrade_type is read as an int, which is 0 when missing, and mapped through
                // NoticeType.mapIntToValue.
                update.noticeType = Update.NoticeType.mapIntToValue(data.optInt("upgrade_type"));
                update.updateNotice = data.optString("describe");
                update.appVersionAddress = data.optString("install_address");
                update.updateName = data.optString("version");
            }
            response.data = update;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
