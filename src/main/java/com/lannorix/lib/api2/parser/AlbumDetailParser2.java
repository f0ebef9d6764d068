/*
 * Turns a JSON reply into an ApiResponse that carries one Album with its track list attached, plus
 * the reply's error code and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.Album;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumDetailParser2 implements ResponseParser {

    @Override
    public final ApiResponse parse(String jsonObject) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject length = new JSONObject(jsonObject);
            // A reply without error_code leaves code at -1.
            response.code = length.optInt("error_code", -1);
            response.message = length.optString("error_msg", "");
            JSONObject data = length.optJSONObject("data");
            Album album = JsonParsers.parseAlbum(data.optJSONObject("album"));
           // The album itself is handed to parseTracks together with content_list, and the
           // returned tracks are stored on that same album.
           album.setTrackList(JsonParsers.parseTracks(data.optJSONArray("content_list"),album));
            response.data = album;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
