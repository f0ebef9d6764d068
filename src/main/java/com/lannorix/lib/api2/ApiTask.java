/*
 * Runs one API request on a background executor and reports the results through a ResponseCallback
 * in stages. A caller configures the task with setRequest or one of its aliases, sets parser,
 * optionally turns on cache reading, cache saving or asset fallback, then calls start. In the
 * background, execute either posts a multipart upload or builds a GET URL that carries the common
 * parameters. On the GET path it may publish a parsed disk-cache or assets copy as progress, then
 * fetches from the network and can save a good reply to the cache. onProgressUpdate and
 * onPostExecute map these stages onto the callback's hooks.
 */
package com.lannorix.lib.api2;

import android.content.Context;
import android.text.TextUtils;

import com.lannorix.lib.api2.util.AsyncTask;
import com.lannorix.lib.api2.util.DeviceUtils;
import com.lannorix.lib.api2.util.ExecutorHolder;
import com.lannorix.lib.api2.util.TextFormatUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 处理HTTP请求的异步调用
 */
public final class ApiTask extends AsyncTask {
    /**
     * Supplies the keys, source and extra values that commonParams merges into each request, and
     * is passed on to HttpHelper.get.
     */
    private ApiConfig config;
    private Context context;
    private String url = "";
    private Map<String, String> params = null;
    private Map<String, File> files = null;
    /**
     * A value of 1 selects the multipart upload path in execute; any other value, including the
     * default 0, selects the GET path.
     */
    private int method = 0;
    /**
     * Read the disk cache before the network; set by enableCache.
     */
    private Boolean useCache = false;
    /**
     * Write a successful network body to the disk cache; set by enableSave.
     */
    private Boolean saveCache = false;
    /**
     * Despite its name, this holds an assets file path that execute reads when the disk cache gave
     * no successful reply; empty means no asset step. start may fill it from assetPath or
     * fallbackAsset.
     */
    public String cacheKey = "";
    // 调用方对 assets 预置数据文件的其他叫法
    public String assetPath;
    public String fallbackAsset;
    /**
     * Set by useAssetFallback and read only in start.
     */
    private boolean assetFallback = false;
    private ResponseCallback callback;

    /**
     * Must be set before start: without a parser, cache and asset data are never used and the
     * final result is always an error response.
     */
    public ResponseParser parser;

    public ApiTask(Context context, ApiConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Returns the response handed to onPostExecute and publishes cache or asset copies as progress
     * along the way. Each network call is retried once on IOException; if both attempts fail the
     * content stays empty, which yields an error response with code -1.
     */
    private ApiResponse execute() {
        ApiResponse ret;
        if (1 == method && !TextUtils.isEmpty(url)) {
            // 上传本地文件
            String content = "";

            // Common values are added into the map given to setRequest, so a common key overrides
            // a caller value of the same name, the reverse of the GET path.
            if (params != null) {
                params.putAll(commonParams(context));
            }

            try {
                content = HttpHelper.postMultipart(url, params, files);
            } catch (IOException e) {
                try {
                    content = HttpHelper.postMultipart(url, params, files);
                } catch (IOException e1) {
                }
            } finally {
                if (!TextUtils.isEmpty(content) && parser != null) {
                    ret = parser.parse(content);
                } else {
                    ret = new ApiResponse("errror");
                }
                return ret;
            }

        } else {
            // 调用API接口
            String query_url = buildQueryUrl(context, url, params);

            String cache = null;
            ApiResponse cache_ret = null;
            ApiResponse real_ret = null;

            // 调用API缓存
            if (useCache) {
                try {
                    cache = HttpHelper.readCache(context, query_url);
                } catch (IOException e) {
                    cache = "";
                }

                if (null != parser && !TextUtils.isEmpty(cache)) {
                    cache_ret = parser.parse(cache);
                    // Only a code-0 reply is shown; otherwise the cache counts as missing for the
                    // asset step.
                    if (cache_ret.code == 0) {
                        publishProgress(new TaskResult[]{new TaskResult(TaskResult.CACHE, cache_ret)});
                    }
                }
            }

            // 用assets的数据
            if (!TextUtils.isEmpty(cacheKey) && (cache_ret == null || cache_ret.code != 0)) {
                cache = "";
                try {
                    // A missing asset throws IOException, which leaves cache empty and skips this
                    // step.
                    cache = HttpHelper.readAsset(context, cacheKey);
                } catch (IOException e) {
                }
                if (null != parser && !TextUtils.isEmpty(cache)) {
                    ApiResponse assetRes = parser.parse(cache);
                    if (assetRes.code == 0) {
                        publishProgress(new TaskResult[]{new TaskResult(TaskResult.ASSET, assetRes)});
                    }
                }
            }

            // The network is tried whenever a URL is set, even after a cached or asset copy was
            // published; an empty url skips it and ends in an error response.
            if (!TextUtils.isEmpty(url)) {
                String content = "";
                try {
                    content = HttpHelper.get(query_url, config);
                } catch (IOException e) {
                    try {
                        content = HttpHelper.get(query_url, config);
                    } catch (IOException e1) {
                    }
                }

                if (!TextUtils.isEmpty(content) && parser != null) {
                    real_ret = parser.parse(content);

                    // 如果需要保存缓存
                    if (real_ret.code == 0 && saveCache) {
                        try {
                            HttpHelper.writeCache(context, query_url, content);
                        } catch (Exception e) {}
                    }
                }
            }

            if (real_ret == null) {
                real_ret = new ApiResponse("errror");
            }
            ret = real_ret;
        }

        return ret;
    }

    /**
     * 使用缓存
     */
    public ApiTask enableCache() {
        this.useCache = true;
        return this;
    }

    /**
     * 需要保存(cache)
     */
    public ApiTask enableSave() {
        this.saveCache = true;
        return this;
    }

    /**
     * 设置请求地址、参数及要上传的本地文件
     */
    public ApiTask setRequest(String url, Map<String, String> params, Map<String, File> files,
            int method) {

        this.url = url;
        this.params = params;
        // A null map becomes an empty one, so the later merges in execute and buildQueryUrl always
        // have a map to work on.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        this.files = files;
        this.method = method;
        return this;
    }

    public ApiTask setRequest(String url, Map<String, String> params) {
        // The short form always uses method 0, the GET path, with no files.
        return setRequest(url, params, null, 0);
    }

    /* setRequest 的其他叫法 */
    public ApiTask request(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public ApiTask prepare(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public ApiTask withRequest(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public ApiTask setUrl(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public ApiTask get(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public ApiTask build(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public ApiTask withUrl(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    /**
     * 先返回缓存数据, 并缓存网络数据
     */
    public ApiTask useCache() {
        // Turns on both saving and reading, giving the cache-then-network flow with a single call.
        return enableSave().enableCache();
    }

    public ApiTask withCache() {
        return useCache();
    }

    /**
     * 没有缓存时先返回assets中的预置数据 (assetPath / fallbackAsset)
     */
    public ApiTask useAssetFallback() {
        this.assetFallback = true;
        return this;
    }

    public ApiTask withFallback() {
        return useAssetFallback();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);

        // Only the first value is read; execute always publishes a one-element array.
        TaskResult taskResult = (TaskResult) values[0];
        ApiResponse response = taskResult.response;
        // Replies without code 0 are dropped; an ASSET copy goes to onStart and a CACHE copy goes
        // to onProgress.
        if (callback != null && response != null && response.code == 0) {
            if (taskResult.type == TaskResult.ASSET) {
                callback.onStart(response);
            } else if (taskResult.type == TaskResult.CACHE) {
                callback.onProgress(response);
            }
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        ApiResponse response = (ApiResponse) result;
        if (callback != null) {
            // Any code other than 0, including the -1 of an error response, goes to onFailure.
            if (response.code == 0) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(response);
            }
            // Runs after either outcome, so it is the last hook of every run that reaches this
            // point.
            callback.onCancel(response);
        }
    }

    @Override
    protected final Object doInBackground() {
        return ApiTask.this.execute();
    }

    public final void start(ResponseCallback callback) {
        this.callback = callback;
        // The asset path is resolved only here, so useAssetFallback and assetPath or fallbackAsset
        // must be set before start, and an explicit cacheKey takes precedence. If both are null,
        // cacheKey becomes null and the asset step is skipped.
        if (assetFallback && TextUtils.isEmpty(cacheKey)) {
            cacheKey = assetPath != null ? assetPath : fallbackAsset;
        }
        // Hands the task to the executor from ExecutorHolder; doInBackground then calls execute.
        executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    public final void execute(ResponseCallback callback) {
        start(callback);
    }

    /**
     * 创建完整请求url（GET方式需要）
     */
    private String buildQueryUrl(Context context, String url, Map<String, String> params) {
        // 每次获取最新的公共参数
        Map<String, String> commonParam = commonParams(context);
        // Request values are put after the common ones, so a caller key such as version overrides
        // the common value.
        if (null != params) {
            commonParam.putAll(params);
        }

        StringBuilder sb = new StringBuilder(url);

        // url是否完整
        if (sb.indexOf("?") < 0) {
            sb.append('?');
        }

        Set<String> keys = commonParam.keySet();
        for (String k : keys) {
            sb.append('&').append(k).append('=');
            String value = commonParam.get(k);
            // A null value leaves only key=, for example user_key= when the config holds no user
            // key.
            if (null != value) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                    sb.append(value);
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                }
            }
        }

        // 去掉重复的问号
        return sb.toString().replace("?&", "?");
    }

    /**
     * Builds a fresh map on each call, so a changed user key or new extra parameters take effect
     * on the next request.
     */
    private Map<String, String> commonParams(Context context) {
        Map<String, String> commonParams = new HashMap<String, String>();
        String mobileKey = config.getMobileKey();
        // mobile_key is sent only when it is not blank; user_key and source are put even when
        // null.
        if (!TextFormatUtils.isBlank(mobileKey)) {
            commonParams.put("mobile_key", mobileKey);
        }
        commonParams.put("user_key", config.getUserKey());

        commonParams.put("platform", "android");
		commonParams.put("version", DeviceUtils.getVersionName(context));
		commonParams.put("device_key", DeviceUtils.getDeviceKey(context));
        commonParams.put("package", context.getPackageName());

		commonParams.put("source", config.getSource());

        // 其他配置项
        Map<String, String> extraParams = config.getExtraParams();
        // Extra parameters are added last, so they override any common key of the same name.
        if (null != extraParams) {
            commonParams.putAll(extraParams);
        }
        return commonParams;
    }
}
