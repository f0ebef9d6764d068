/*
 * Turns a search reply into a SearchList, or a single Track, depending on the searchType set at
 * construction. For the combined search, four helpers each read one section of data (promoted
 * items, albums, tracks and podcasters) and fill the matching list and count on the shared
 * SearchList. Narrower types hand the whole data object to one helper. Three of the list helpers
 * seed their ResultList from the section's page metadata before appending the parsed items.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchList;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchParser implements ResponseParser {

    // 3 parses every result kind; other values select a single kind of result
    public int searchType = 3;

    /**
     * The type chosen here decides which branch parse takes; a value that matches no branch yields
     * an empty SearchList with only code and message set.
     */
    public SearchParser(int type) {
        searchType = type;
    }

    @Override
    public final ApiResponse parse(String jsonObject) {
        SearchList searchList = new SearchList();
        ApiResponse response = new ApiResponse("");
        try {
            JSONObject ex = new JSONObject(jsonObject);
            response.code = ex.optInt("error_code", -1);
            response.message = ex.optString("error_msg", "");
            // data is set to the SearchList before any parsing, so a JSONException thrown partway
            // still returns whatever sections were already filled in.
            response.data = searchList;
            JSONObject data = ex.optJSONObject("data");
            // Only the combined search checks data for null; the other branches pass it straight
            // to a helper, and the list helpers ignore a null node.
            if (searchType == 3) {
                if (data != null) {
                    addInterventions(data.optJSONArray("intervention_list"), searchList);
                    addAlbums(data.optJSONObject("album_list"), searchList);
                    addTracks(data.optJSONObject("content_list"), searchList);
                    addPodcasters(data.optJSONObject("podcast_list"), searchList);
                }
            } else if (searchType == 1) {
                addTracks(data, searchList);
            } else if (searchType == 2) {
                // Types 2 and 5 both read data as an album section, with its page and data_list.
                addAlbums(data, searchList);
            } else if (searchType == 4) {
                addTrackPage(data, searchList);
            } else if (searchType == 5) {
                addAlbums(data, searchList);
            } else if (searchType == 6) {
                // Type 6 replaces the SearchList with a single Track parsed from data and returns
                // at once.
                Track track = JsonParsers.parseTrack(data);
                response.data = track;
                return response;
            } else if (searchType == 7) {
                addPodcasters(data, searchList);
            }
        }catch (JSONException e) {
            // ignored; the response built so far is returned
        }
        return response;
    }

    /**
     * Reads an album section in one of two shapes: data_list is either an object that wraps
     * total_count and a nested data_list array, or it is the array itself. For example,
     * {data_list:{total_count:40,data_list:[10 albums]}} sets albumCount to 40, while
     * {data_list:[10 albums]} sets albumCount to 10 from the list size.
     */
    private static void addAlbums(JSONObject object, SearchList arrayList) throws JSONException {
        if (object != null) {
            ResultList<Album> page = JsonParsers.parsePage(object.optJSONObject("page"));
            JSONObject jsonArray = object.optJSONObject("data_list");
            JSONArray dataList;
            if (jsonArray != null) {
                arrayList.setAlbumCount(jsonArray.optInt("total_count"));
                dataList = jsonArray.optJSONArray("data_list");
            } else {
                dataList = object.optJSONArray("data_list");
            }

            if (dataList != null) {
                for (int i = 0; i < dataList.length(); i++) {
                    // An element that is not an object throws JSONException, which ends the whole
                    // parse; sections filled earlier remain in the SearchList.
                    JSONObject obj = dataList.getJSONObject(i);
                    Album album = JsonParsers.parseAlbum(obj);
                    page.add(album);
                }
            }
            // The count from the list size applies only to the flat shape, so a total_count from
            // the server is not overwritten.
            if (jsonArray == null) {
                arrayList.setAlbumCount(page.size());
            }
            arrayList.setAlbumList(page);
        }
    }

    /**
     * Fills the track list from a section's page and data_list; the track count is the number of
     * items in this reply, not a server total.
     */
    private static void addTracks(JSONObject node, SearchList list) throws JSONException {
        if (node != null) {
            ResultList<Track> page = JsonParsers.parsePage(node.optJSONObject("page"));
            JSONArray jsonArray = node.optJSONArray("data_list");
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Track track = JsonParsers.parseTrack(obj);
                    page.add(track);
                }
            }
            list.setTrackCount(page.size());
            list.setTrackList(page);
        }
    }

    /**
     * Follows the same pattern for podcasters: page metadata first, then each data_list entry,
     * with the count set to the number of entries parsed.
     */
    private static void addPodcasters(JSONObject InterventionList, SearchList list) throws JSONException {
        if (InterventionList != null) {
            ResultList<Podcaster> podcasters = JsonParsers.parsePage(InterventionList.optJSONObject("page"));
            JSONArray object = InterventionList.optJSONArray("data_list");
            if (object != null) {
                for (int i = 0, size = object.length(); i < size; i++) {
                    JSONObject optJSONObject = object.getJSONObject(i);
                    Podcaster podcaster = JsonParsers.parsePodcaster(optJSONObject);
                    podcasters.add(podcaster);
                }
            }
            list.setPodcasterCount(podcasters.size());
            list.setPodcasterList(podcasters);
        }
    }

    /**
     * Collects promoted items of mixed kinds into one list, choosing the parser by each entry's
     * type: 1 album, 2 track, 3 topic, 5 podcaster. Entries of any other type, or with no type
     * (read as 0), are skipped, and a malformed entry is logged and skipped without stopping the
     * loop.
     */
    private static void addInterventions(JSONArray array, SearchList searchList) {
        if (array != null) {
            List<Object> interventionDataList = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    switch (object.optInt("type", 0)) {
                        case 1:
                            interventionDataList.add(JsonParsers.parseAlbum(object));
                            break;
                        case 2:
                            interventionDataList.add(JsonParsers.parseTrack(object));
                            break;
                        case 5:
                            interventionDataList.add(JsonParsers.parsePodcaster(object));
                            break;
                        case 3:
                            interventionDataList.add(JsonParsers.parseTopic(object));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            searchList.setInterventionList(interventionDataList);
            // The count is the number of entries kept, so skipped entries are not counted.
            searchList.setInterventionCount(interventionDataList.size());
        }
    }

    /**
     * Unlike addTracks, this builds a plain ResultList without page metadata and does not update
     * the track count.
     */
    private static void addTrackPage(JSONObject node, SearchList list) throws JSONException {
        if (node != null) {
            ResultList<Track> page = new ResultList<Track>();
            JSONArray jsonArray = node.optJSONArray("data_list");
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Track track = JsonParsers.parseTrack(obj);
                    page.add(track);
                }
            }
            list.setTrackList(page);
        }
    }
}
