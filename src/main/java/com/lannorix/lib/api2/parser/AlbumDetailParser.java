/*
 * Turns an album detail response into an ApiResponse holding one Album. The album is filled from
 * data.album, the optional data.podcast and the paged track list under data.content_list. Error
 * code and message are read first, so they survive when a later step fails. A missing data, album
 * or content_list object raises NullPointerException, which is caught like a JSON error and leaves
 * response.data unset, since the album is only published at the end.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumDetailParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<Album> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            // An absent error_code counts as 0 here, unlike the -1 default most sibling parsers
            // use.
            response.code = root.optInt("error_code", 0);
            response.message = root.optString("error_msg", "");
            JSONObject dataJson = root.optJSONObject("data");
            Album data = new Album();
            JSONObject albumJson = dataJson.optJSONObject("album");
            data.setId(albumJson.optInt("id"));
            data.setTitle(albumJson.optString("title"));
            data.setImageUrl(albumJson.optString("image_url"));
            data.setCount(albumJson.optInt("content_num"));
            data.setSubscribeCount(albumJson.optInt("subscribe_num"));
            data.setPlayTimes(albumJson.optInt("play_num"));
            data.setSubscribed(albumJson.optInt("is_subscribe") == 1);
            data.setDescription(albumJson.optString("describe"));
            data.setNewContentNum(albumJson.optInt("new_content_num"));
            data.setTagImageUrl(albumJson.optString("tag_image_url"));
            data.setUpdatedStatus(albumJson.optInt("updated_status", 0));
            data.setLastUpdatedTime(albumJson.optString("last_updated_time"));
            data.setVoiceUrl(albumJson.optString("voice_url"));
            JSONArray categoryListJson = albumJson.optJSONArray("categories");
            // Only set when there are at least two categories, and only the first two are joined
            // with a dash, so ["News","Tech","AI"] gives "News-Tech" while a single entry leaves
            // the field unset.
            if (categoryListJson != null && categoryListJson.length() > 1) {
                data.setSubCategoryTitle(categoryListJson.get(0) + "-" + categoryListJson.get(1));
            }
            JSONObject podcastJson = dataJson.optJSONObject("podcast");
            // A missing podcast object leaves the album without a podcaster rather than failing.
            if (podcastJson != null) {
                Podcaster podcaster = new Podcaster();
                podcaster.setId(podcastJson.optInt("id"));
                podcaster.setRealName(podcastJson.optString("real_name"));
                podcaster.setImageUrl(podcastJson.optString("image_url"));
                podcaster.setVip(podcastJson.optInt("is_v") == 1);
                podcaster.setFollowed(podcastJson.optInt("is_followed") == 1);
                data.setPodcaster(podcaster);
            }
            JSONObject contentListJson = dataJson.optJSONObject("content_list");
            // content_list must be present, or the optJSONObject call on it throws
            // NullPointerException; a missing page only yields default paging values.
            ResultList<Track> trackList = JsonParsers.parsePage(contentListJson.optJSONObject("page"));
            data.setTotalPage(trackList.getTotalPage());
            data.setCurrentPage(trackList.getCurrentPage());

            JSONArray trackListJson = contentListJson.optJSONArray("data_list");
            // The album title must already be set, because parseTracks copies it onto every track
            // when it is non-empty.
            trackList.addAll(JsonParsers.parseTracks(trackListJson, data));
            data.setTrackList(trackList);

            response.data = data;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }
}
