/*
 * Acts as a process-wide ApiConfig wrapper and as the entry point for the app's API calls.
 * getInstance creates one instance around the first config it sees, and its getters forward to
 * that config, except getSource, which returns a fixed local value. Each request method builds a
 * parameter map, turns a path into a full URL with buildUrl, and passes both either to RequestTask
 * with a model class or to ApiTask with a matching parser. It then starts the task with the
 * caller's callback. The tasks receive the wrapped config rather than this object, so the requests
 * carry the wrapped config's source, not the local value.
 */
package com.lannorix.lib.api2;

import android.content.Context;
import android.text.TextUtils;

import com.lannorix.lib.api2.parser.AlbumDetailParser;
import com.lannorix.lib.api2.parser.AlbumDetailParser2;
import com.lannorix.lib.api2.parser.ExistenceParser;
import com.lannorix.lib.api2.parser.IntegerListParser;
import com.lannorix.lib.api2.parser.PagedListParser;
import com.lannorix.lib.api2.parser.SearchParser;
import com.lannorix.lib.api2.parser.SubCategoryParser;
import com.lannorix.lib.api2.parser.ValidationCodeParser;
import com.lannorix.lib.api2.request.ListCallback;
import com.lannorix.lib.api2.request.RequestTask;
import com.lannorix.lib.api2.request.ResultCallback;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.util.TextFormatUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore implements ApiConfig {
    /**
     * Set once by getInstance and never reset.
     */
    private static ConfigStore instance;
    public ApiConfig config;
    /**
     * Returned by getSource in place of the wrapped config's source.
     */
    private String appSource = "danxinben";
    /**
     * 是否输出调试信息
     */
    public static boolean enabled = true;

    protected ConfigStore(ApiConfig config) {
        this.config = config;
    }

    /**
     * The lock ensures only one instance is created; a config passed after the first call is
     * ignored and the existing instance is returned.
     */
    public static ConfigStore getInstance(ApiConfig config) {
        synchronized (ConfigStore.class) {
            if (instance == null) {
                instance = new ConfigStore(config);
            }
        }
        return instance;
    }


    /**
     * HttpHelper checks this flag before building its request description strings.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public final String buildUrl(String path) {
        return "http://" + config.getHost() + path;
    }


    public final void getLiveDetail(Context context, ResultCallback<LiveDetail> callback, int liveId) {
        // Passes the application context rather than the caller's context, and LiveDetail.class as
        // the model type.
        com.lannorix.lib.api2.request.RequestTask<LiveDetail> task = new RequestTask<LiveDetail>(context.getApplicationContext(), config, LiveDetail.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("live_id", String.valueOf(liveId));
        task.setRequest(buildUrl("/live/detail"), params).load(callback);
    }

    public final void getHomePage(Context context, String type, ListCallback<HomePage> result) {
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty type is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        com.lannorix.lib.api2.request.RequestTask<HomePage> task = new RequestTask<HomePage>(context.getApplicationContext(), config, HomePage.class);
        task.setRequest(buildUrl("/homepage/index"), params);
        // Both flags are set before load, unlike getLiveDetail, which leaves them at their
        // defaults.
        task.cacheFirst = true;
        task.cacheResult = true;
        task.load(result);
    }

    /**
     * 获取子分类
     *
     * @param categoryId        分类id
     */
    public final void getSubCategories(final Context context,
                                       long categoryId,
                                       final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", String.valueOf(categoryId));


        // ApiTask receives the caller's context unchanged; the parser has to be assigned before
        // start, because start launches the background work.
        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/category/subcategories"),
                params);
        executor.parser = new SubCategoryParser();
        executor.start(callback);
    }

    /**
     * 获取分类下的内容
     *
     * @param categoryId      分类id
     * @param subcategoryId   子分类id
     * @param page            请求第几页
     * @param pageSize        每页条数
     * @param sortType        排序方式
     */
    public final void getCategoryContent(final Context context,
                                         long categoryId,
                                         long subcategoryId,
                                         int page,
                                         int pageSize,
                                         int sortType,
                                         final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", String.valueOf(categoryId));
        params.put("sub_category_id", String.valueOf(subcategoryId));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("sort_type", String.valueOf(sortType));


        // All five values are sent as decimal strings; for example, page 2 and page size 20 become
        // page=2 and page_size=20.
        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/category/content"),
                params);
        executor.parser = new PagedListParser();
        executor.start(callback);
    }

    /**
     * 获取有更新的专辑
     *
     * @param last_date       上次访问的时间戳
     * @param updatedAlbumIds 需要检查更新的专辑id和声音id
     */
    public final void getUpdatedAlbums(final Context context,
                                       long last_date,
                                       Collection<Track> updatedAlbumIds,
                                       final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Each track becomes one JSON object with id from getAlbumId and content_id from getId.
        JSONArray jsonArray = new JSONArray();
        if (null != updatedAlbumIds) {
            for (Track updatedAlbumId : updatedAlbumIds) {
                JSONObject object = new JSONObject();
                try {
                    // A null track is not skipped: the finally block still adds an empty object,
                    // so the array length always equals the collection size.
                    if (null != updatedAlbumId) {
                        object.put("id", updatedAlbumId.getAlbumId());
                        object.put("content_id", updatedAlbumId.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    jsonArray.put(object);
                }
            }
        }

        // A null collection sends an empty array, [].
        params.put("album_info", jsonArray.toString());
        // A value of 0 means now, in epoch seconds, so 5,000 milliseconds would become 5; any
        // other value is sent unchanged.
        params.put("last_date", last_date == 0 ? String.valueOf(System.currentTimeMillis() / 1000) : String.valueOf(last_date));


        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/album/updatedAlbums"),
                params);
        executor.parser = new IntegerListParser();
        executor.start(callback);
    }

    /**
     * 获取专辑内容
     *
     * @param albumId  专辑id
     * @param page     请求第几页
     * @param pageSize 每页条数
     * @param sortType 排序方式
     */
    public final void getAlbumContent(final Context context,
                                      long albumId,
                                      int page,
                                      int pageSize,
                                      int sortType,
                                      final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", String.valueOf(albumId));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("sort_type", String.valueOf(sortType));


        // Album pages both read the disk cache first and save a successful reply, so the callback
        // may see onProgress before onSuccess.
        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/album"),
                params).enableSave().enableCache();
        executor.parser = new AlbumDetailParser();
        executor.start(callback);
    }

    /**
     * 检查手机号码是否已经被注册
     *
     * @param mobile 手机号码
     */
    public final void checkMobile(final Context context,
                                  String mobile,
                                  final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The number is sent as given; a null number becomes mobile= in the query.
        params.put("mobile", mobile);

        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/register/checkMobile"),
                params);
        executor.parser = new ExistenceParser();
        executor.start(callback);
    }

    /**
     * 请求短信验证码
     *
     * @param mobile 手机号码
     */
    public final void requestVerificationCode(final Context context,
                                              String mobile,
                                              final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);

        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/register/getVerificationCode"),
                params);
        executor.parser = new ValidationCodeParser();
        executor.start(callback);
    }

    /**
     * 获取搜索详情
     *
     * @param id 声音id
     */
    public final void getSearchDetail(final Context context,
                                      int id,
                                      final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));

        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/search/detail"),
                params);
        executor.parser = new SearchParser(6);
        executor.start(callback);
    }

    /**
     * 获取听单详情
     *
     * @param songLIstId 听单id
     * @param page       请求第几页
     * @param pageSize   每页条数
     */
    public final void getSongListContent(final Context context,
                                         int songLIstId,
                                         int page,
                                         int pageSize,
                                         final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("songlist_id", String.valueOf(songLIstId));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));


        // Same cached flow and parser as album content, with songlist_id in place of album_id and
        // no sort order.
        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/songlist/content"),
                params).enableSave().enableCache();
        executor.parser = new AlbumDetailParser();
        executor.start(callback);
    }

    /**
     * 获取排行榜详情
     *
     * @param songRankingId 排行榜id
     * @param callback ResponseCallback
     */
    public final void getSongRankingContent(final Context context,
                                            int songRankingId,
                                            final ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("songranking_id", String.valueOf(songRankingId));
        ApiTask executor = new ApiTask(context, config).setRequest(buildUrl("/songRanking/content"),
                params).enableSave().enableCache();
        // Uses AlbumDetailParser2 instead of AlbumDetailParser and sends no paging values.
        executor.parser = new AlbumDetailParser2();
        executor.start(callback);
    }

    /**
     * Splits both strings on dots and returns true when compareVersions gives zero or more against
     * 2.0.0.
     */
    public static boolean isVersionAtLeast2(String versionStr){
         return TextFormatUtils.compareVersions(TextFormatUtils.splitByDot(versionStr), TextFormatUtils.splitByDot("2.0.0")) >= 0;
    }

    /**
     * These getters and setUserKey forward to the wrapped config, so a user key saved here is seen
     * by the tasks that hold that config.
     */
    @Override
    public final String getHost() {
        return config.getHost();
    }

    @Override
    public final String getMobileKey() {
        return config.getMobileKey();
    }

    @Override
    public final String getUserKey() {
        return config.getUserKey();
    }

    @Override
    public final String getSource() {
        // Ignores the wrapped config's source.
        return appSource;
    }

    @Override
    public final void setUserKey(String user_key) {
        config.setUserKey(user_key);
    }

    @Override
    public final Map<String, String> getExtraParams() {
        return config.getExtraParams();
    }
}
