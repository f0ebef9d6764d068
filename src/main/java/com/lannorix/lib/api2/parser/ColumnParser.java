/*
 * Parses a home-screen column response into an ApiResponse holding a Column. The column's own
 * settings come from data.column, paging from data.page, and one HomeRecommend from each entry of
 * data.data_list. parse fills the column, builds the page, appends the recommendations and only
 * then publishes the column. Any JSON or null failure along the way is caught and leaves
 * response.data unset, while code and message, read first, are kept.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.ResultList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页结果解析
 */
public final class ColumnParser implements ResponseParser {
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<Column> response = new ApiResponse<>();
        ResultList<HomeRecommend> resultList = new ResultList<>();
        Column column = new Column();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg");
            JSONObject dataJson = root.optJSONObject("data");

            // 获取column
            JSONObject columnJson = dataJson.optJSONObject("column");
            JSONArray data = dataJson.optJSONArray("data_list");
            JSONObject pageJson = dataJson.optJSONObject("page");

            column = new Column();
            // Without a column object every field keeps the Column defaults, but the column is
            // still returned with its items.
            if (columnJson != null) {
                column.setId(columnJson.optInt("id", 0));
                column.setTitle(columnJson.optString("title", ""));
                column.setType(columnJson.optString("type",""));
                column.setFixed(columnJson.optInt("is_fixed",0) != 0);
                column.setImageUrl(columnJson.optString("image_url",""));
                column.setColumn(columnJson.optInt("column",0));
                column.setRow(columnJson.optInt("row",0));
                column.setImageWidth(columnJson.optInt("image_width",0));
                column.setImageHeight(columnJson.optInt("image_height",0));
                column.setRedirectWords(columnJson.optString("redirect_words",""));
                column.setItemType(columnJson.optString("item_type",""));
                column.setHref(columnJson.optString("href",""));
            }


            // A missing page object yields a ResultList with default paging values instead of
            // failing.
            resultList = JsonParsers.parsePage(pageJson);

            // data_list is required: if it is missing, the loop in parseHomeRecommends throws
            // NullPointerException, caught below.
            List<HomeRecommend> homeRecommendList = parseHomeRecommends(data);//返回的数据
            resultList.addAll(homeRecommendList);
            column.setResultList(resultList);

            response.data = column;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds one HomeRecommend per array entry, in order. getJSONObject throws JSONException for
     * an entry that is not an object, which aborts the whole list and is caught by parse.
     */
    private static List<HomeRecommend> parseHomeRecommends(JSONArray data) throws JSONException {
        List<HomeRecommend> homeRecommendList = new ArrayList<>();
        for(int i = 0; i < data.length();i++){
            JSONObject homeRecommendJson = data.getJSONObject(i);

            HomeRecommend homeRecommend = new HomeRecommend();

            //无论什么类型的数据,先解析一层
            if(homeRecommendJson != null){
                homeRecommend.setId(homeRecommendJson.optInt("id",0));
                homeRecommend.setTitle(homeRecommendJson.optString("title",""));
                homeRecommend.setImageUrl(homeRecommendJson.optString("image_url",""));//封面图片
                homeRecommend.setType(homeRecommendJson.optInt("type",0));
                homeRecommend.setSubTitle(homeRecommendJson.optString("sub_title",""));
                // item_value has no explicit default, so a missing or non-numeric value becomes 0.
                homeRecommend.setItemValue(homeRecommendJson.optInt("item_value"));
                homeRecommend.setFixed(homeRecommendJson.optInt("is_fixed",0) != 0);
                homeRecommend.setHref(homeRecommendJson.optString("href",""));

                // Description and play count are only set when their keys exist, so otherwise the
                // model keeps its own default instead of an empty string or zero.
                if(homeRecommendJson.has("describe")){//描述
                    homeRecommend.setDescription(homeRecommendJson.optString("describe",""));
                }
                homeRecommend.setSubHead(homeRecommendJson.optString("subhead",""));
                if(homeRecommendJson.has("play_num")){
                    homeRecommend.setPlayNum(homeRecommendJson.optInt("play_num",0));
                }

                //两层
                if(homeRecommendJson.has("album")){//专辑
                    // Only the first of album, song_list and song_rank_list that is present is
                    // stored, as an unparsed JSONObject; a key holding a non-object stores null.
                    homeRecommend.setContent(homeRecommendJson.optJSONObject("album"));
                }else if(homeRecommendJson.has("song_list")){//歌单
                    homeRecommend.setContent(homeRecommendJson.optJSONObject("song_list"));
                }else if(homeRecommendJson.has("song_rank_list")){//榜单
                    homeRecommend.setContent(homeRecommendJson.optJSONObject("song_rank_list"));
                }

            }

            homeRecommendList.add(homeRecommend);
        }

        return homeRecommendList;
    }
}
