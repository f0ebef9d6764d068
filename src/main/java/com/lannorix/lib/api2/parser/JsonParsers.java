/*
 * Holds the shared static helpers the response parsers use to turn JSON into model objects. These
 * cover paging headers, albums with tags, tracks with highlighted parts, podcasters, category
 * groups, initial-indexed categories, sorted category pages and topics. List helpers loop over an
 * array and delegate each element to a single-item helper. Page-based results start from
 * parsePage, so items are appended to a ResultList that already carries its paging values. Fields
 * are mostly read with opt methods, so absent keys become 0 or empty strings. Where a helper
 * dereferences a nested object unchecked, a missing object raises NullPointerException for the
 * calling parser to catch.
 */
package com.lannorix.lib.api2.parser;

import android.text.TextUtils;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.model.InitialCategory;
import com.lannorix.lib.api2.model.InitialGroup;
import com.lannorix.lib.api2.model.NamedItem;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SortedCategoryPage;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Parser集合.
 */
public final class JsonParsers {
    /**
     * Combines the paging header from page with the albums from data_list; json itself must not be
     * null, though either child may be missing.
     */
    protected static ResultList<Album> parseAlbumPage(JSONObject json) {
        ResultList<Album> pageList = parsePage(json.optJSONObject("page"));
        pageList.addAll(parseAlbums(json.optJSONArray("data_list")));
        return pageList;
    }

    /**
     * Returns an empty ResultList with default paging values when pageJson is null. Otherwise
     * hasNext is true only when total_page exceeds page, so total_page 5 and page 3 gives true,
     * while 5 and 5 gives false.
     */
    protected static <T> ResultList<T> parsePage(JSONObject pageJson) {
        ResultList<T> page = new ResultList<>();
        if (null != pageJson) {
            page.setTotalPage(pageJson.optInt("total_page"));
            page.setCurrentPage(pageJson.optInt("page"));
            page.setPageSize(pageJson.optInt("page_size"));
            page.setTotalCount(pageJson.optInt("total_count"));
            if (page.getTotalPage() > page.getCurrentPage()) {
                page.setHasNext(true);
            } else {
                page.setHasNext(false);
            }
        }
        return page;
    }

    /**
     * Entries that are not JSON objects are skipped, so the result can be shorter than the array;
     * a null array yields an empty list.
     */
    protected static ArrayList<Album> parseAlbums(JSONArray jsonArray) {
        ArrayList<Album> result = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject albumJson = jsonArray.optJSONObject(i);
                if (null != albumJson)
                    result.add(parseAlbum(albumJson));
            }
        }
        return result;
    }

    /**
     * Parses the data of album.
     */
    protected static Album parseAlbum(JSONObject albumJson) {
        // Reads the list form of an album: display order, creation time and tags, but not the
        // podcaster, categories or voice URL that the detail parser reads.
        Album session = new Album();

        session.setId(albumJson.optInt("id"));
        session.setTitle(albumJson.optString("title"));
        session.setImageUrl(albumJson.optString("image_url"));
        session.setDescription(albumJson.optString("describe"));
        session.setPlayTimes(albumJson.optInt("play_num"));
        session.setCount(albumJson.optInt("content_num"));
        session.setNewContentNum(albumJson.optInt("new_content_num"));
        session.setSubscribeCount(albumJson.optInt("subscribe_num"));
        // Any non-zero is_subscribe counts as subscribed, so 2 also gives true.
        session.setSubscribed(albumJson.optInt("is_subscribe") != 0);
        session.setDataOrder(albumJson.optInt("display_order"));
        session.setCreateTime(albumJson.optString("created"));
        JSONArray tagListJson = albumJson.optJSONArray("tags");
        ArrayList<Tag> tagList = new ArrayList<>();
        if (null != tagListJson) {
            for (int i = 0; i < tagListJson.length(); i++) {
                JSONObject tagJson = tagListJson.optJSONObject(i);
                Tag tag = new Tag();
                // An entry that is not an object still adds an empty Tag, so the tag list keeps
                // the array's length.
                if (null != tagJson) {
                    tag.setId(tagJson.optInt("id"));
                    tag.setName(tagJson.optString("name"));
                }
                tagList.add(tag);
            }
        }
        session.setPodcastTags(tagList);
        session.setTagImageUrl(albumJson.optString("tag_image_url"));
        session.setUpdatedStatus(albumJson.optInt("updated_status", 0));
        session.setLastUpdatedTime(albumJson.optString("last_updated_time"));

        return session;
    }

    /**
     * Track entries that are not objects become empty Tracks rather than being skipped. When album
     * is given with a non-empty title, that title replaces each track's own album_title.
     */
    protected static ArrayList<Track> parseTracks(JSONArray jsonArray, Album album) {
        ArrayList<Track> result = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject trackJson = jsonArray.optJSONObject(i);
                Track temp = parseTrack(trackJson);
                if (null != album && !TextUtils.isEmpty(album.getTitle())) {
                    temp.setAlbumTitle(album.getTitle());
                }
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Returns null for a null object, so callers must handle a missing podcaster; any present
     * object yields a Podcaster with absent flags read as false.
     */
    protected static Podcaster parsePodcaster(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        } else {
            Podcaster podcaster = new Podcaster();
            podcaster.setId(jsonObject.optInt("id"));
            podcaster.setRealName(jsonObject.optString("real_name"));
            podcaster.setImageUrl(jsonObject.optString("image_url"));
            podcaster.setVip(jsonObject.optInt("is_v") == 1);
            podcaster.setFollowedTimes(jsonObject.optInt("followed_num"));
            podcaster.setContentNum(jsonObject.optInt("content_num"));
            podcaster.setFollowed(jsonObject.optInt("is_followed") == 1);
            podcaster.setWechatId(jsonObject.optString("wechat_id"));


            return podcaster;
        }
    }
    /**
     * Parses the data of track.
     */
    protected static Track parseTrack(JSONObject trackJson) {
        // A null trackJson gives a Track holding only its default values rather than null, which
        // parseTracks relies on.
        Track track = new Track();

        if (null != trackJson) {
            track.setId(trackJson.optInt("id"));
            track.setAlbumId(trackJson.optInt("album_id"));
            track.setAlbumTitle(trackJson.optString("album_title"));
            track.setTitle(trackJson.optString("title"));
            track.setPlayCount(trackJson.optInt("play_num"));
            track.setImageUrl(trackJson.optString("image_url"));
            track.setCommentCount(trackJson.optInt("comment_num"));
            track.setDuration(trackJson.optString("duration"));
            track.setUpdateTime(trackJson.optString("updated"));
            track.setTrackUrl16kbits(trackJson.optString("audio_32_url"));
            track.setTrackUrl32kbits(trackJson.optString("audio_64_url"));
            track.setFileSize16kbits(trackJson.optInt("audio_32_size"));
            track.setFileSize32kbits(trackJson.optInt("audio_64_size"));
            track.setDataOrder(trackJson.optInt("display_order"));
            track.setDescription(trackJson.optString("describe"));
            track.setDescriptionTime(trackJson.optString("described"));
            // Flags are true only for exactly 1, so 2 or a missing key reads as false.
            track.setNew(trackJson.optInt("is_new") == 1);
            track.setLike(trackJson.optInt("is_collect") == 1);
            JSONArray descriptionArray = trackJson.optJSONArray("wonderful_parts");
            ArrayList<Track.WonderfulPart> descriptionList = new ArrayList<>();
            if (null != descriptionArray) {
                for (int i = 0; i < descriptionArray.length(); i++) {
                    JSONObject descriptionJson = descriptionArray.optJSONObject(i);
                    Track.WonderfulPart description = new Track.WonderfulPart();
                    // As with tags, a non-object part still adds an empty WonderfulPart, so the
                    // list length matches the array.
                    if (null != descriptionJson) {
                        description.setDescribe(descriptionJson.optString("describe"));
                        description.setProgress(descriptionJson.optString("progress"));
                    }
                    descriptionList.add(description);
                }
            }

            track.setWonderfulPartList(descriptionList);
            track.setLyrics(trackJson.optString("long_description"));
            track.setSinger(trackJson.optString("artist"));
        }

        return track;
    }

    /**
     * Builds one InitialGroup per entry and stamps each category with its group's initial name. A
     * group missing initial or categories throws JSONException, which only skips that group. A
     * non-object entry or category throws NullPointerException, which is not caught here and ends
     * the whole call.
     */
    protected static ArrayList<InitialGroup> parseInitialGroups(JSONArray jsonArray) {
        ArrayList<InitialGroup> result = new ArrayList<>();

        if (null != jsonArray) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject jo = jsonArray.optJSONObject(i);
                    JSONObject initialJo = jo.getJSONObject("initial");
                    String initial = initialJo.optString("name");
                    JSONArray categories = jo.getJSONArray("categories");
                    InitialGroup group = new InitialGroup();
                    group.initial = initial;
                    int size = categories.length();
                    for (int j = 0; j < size; j++) {
                        JSONObject categoryJo = categories.optJSONObject(j);
                        int id = categoryJo.optInt("id");
                        String name = categoryJo.optString("name");
                        InitialCategory category = new InitialCategory();
                        category.name = name;
                        category.initial = initial;
                        category.id = id;
                        // group.categories must already exist on a new InitialGroup, since
                        // categories are added to it directly.
                        group.categories.add(category);
                    }
                    result.add(group);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns an empty page for null data. data_list is read with getJSONArray, so its absence
     * throws JSONException, which is caught here and returns the page without its paging values. A
     * missing page object throws NullPointerException, which propagates to the caller.
     */
    protected static SortedCategoryPage parseCategoryPage(JSONObject data) {
        SortedCategoryPage page = new SortedCategoryPage();
        if (data != null) {
            try {
                JSONObject pageJo = data.optJSONObject("page");
                JSONArray jsonArray = data.getJSONArray("data_list");
                int totalPage = pageJo.optInt("total_page");
                int sortType = pageJo.optInt("sort_type");
                int currPage = pageJo.optInt("page");
                int pageSize = pageJo.optInt("page_size");
                int length = jsonArray.length();

                page.totalPages = totalPage;
                page.nextPage = totalPage;
                page.currentPage = currPage;
                page.sortType = sortType;
                page.pageSize = pageSize;

                // Items keep array order; a non-object entry throws NullPointerException here.
                for (int i = 0; i < length; i++) {
                    NamedItem namedItem = new NamedItem();
                    JSONObject jo = jsonArray.optJSONObject(i);
                    int id = jo.optInt("id");
                    String name = jo.optString("name");
                    namedItem.name = name;
                    namedItem.id = id;
                    page.items.add(namedItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return page;
    }

    /**
     * Pairs one category with its sub-categories. A null input returns a group with neither set,
     * and a missing category object still sets an empty Category. Non-object sub-category entries
     * become empty SubCategory values.
     */
    private static CategoryGroup parseCategoryGroup(JSONObject categoryJson) {
        CategoryGroup group = new CategoryGroup();
        if (null != categoryJson) {
            JSONObject categoryJo = categoryJson.optJSONObject("category");
            Category category = new Category();

            if (null != categoryJo) {
                category.setId(categoryJo.optInt("id"));
                category.setTitle(categoryJo.optString("title"));
                category.setImageUrl(categoryJo.optString("image_url"));
                category.setType(categoryJo.optInt("type"));
                category.setDataOrder(categoryJo.optInt("display_order"));
            }

            group.setCategory(category);
            JSONArray subCategoryArray = categoryJson.optJSONArray("sub_categories");
            ArrayList<SubCategory> subCategoryList = new ArrayList<>();

            if (null != subCategoryArray) {
                for (int i = 0; i < subCategoryArray.length(); i++) {
                    JSONObject subCategoryJo = subCategoryArray.optJSONObject(i);
                    SubCategory subCategory = new SubCategory();

                    if (null != subCategoryJo) {
                        // Sub-category ids are read as long, unlike the int ids elsewhere here.
                        subCategory.setId(subCategoryJo.optLong("id"));
                        subCategory.setTitle(subCategoryJo.optString("title"));
                    }

                    subCategoryList.add(subCategory);
                }
            }

            group.setSubCategories(subCategoryList);
        }
        return group;
    }

    /**
     * categoryArray must not be null; null or non-object elements still add an empty
     * CategoryGroup, so the list length matches the array.
     */
    protected static List<CategoryGroup> parseCategoryGroups(JSONArray categoryArray) {
        List<CategoryGroup> categoryGroups = new ArrayList<>();
        for (int i = 0; i < categoryArray.length(); i++) {
            CategoryGroup categoryGroup = parseCategoryGroup(categoryArray.optJSONObject(i));
            categoryGroups.add(categoryGroup);
        }
        return categoryGroups;
    }

    /**
     * A null array yields an empty list, and every element, object or not, adds one Topic.
     */
    protected static ArrayList<Topic> parseTopics(JSONArray jsonArray){
        ArrayList<Topic> list=new ArrayList<Topic>();
        if(jsonArray!=null){
            for(int i=0;i<jsonArray.length();i++){
                list.add(parseTopic(jsonArray.optJSONObject(i)));
            }
        }
        return list;
    }

    protected static Topic parseTopic(JSONObject jsonObject){
        Topic topic=new Topic();
        if(jsonObject!=null){
            // Topic fields sit in a nested topic object; if it is missing, the next line throws
            // NullPointerException, which is not caught here. concern_num fills the subscribe
            // count.
            JSONObject topicJsonObject=jsonObject.optJSONObject("topic");
            topic.setId(topicJsonObject.optInt("id"));
            topic.setAlbumId(topicJsonObject.optInt("album_id"));
            topic.setAlbumCount(topicJsonObject.optInt("album_num"));
            topic.setTitle(topicJsonObject.optString("title"));
            topic.setDescription(topicJsonObject.optString("describe"));
            topic.setImageUrl(topicJsonObject.optString("image_url"));
            topic.setCommentCount(topicJsonObject.optInt("comment_num"));
            topic.setSubscribeCount(topicJsonObject.optInt("concern_num"));
        }
        return topic;
    }

}
