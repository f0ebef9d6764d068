/*
 * Runs one API request in the background and hands the parsed result to a Callback. load stores
 * the callback and submits the task to a shared executor. For a GET, fetch may first publish
 * parsed data from the local cache or from an asset as a progress update, then calls the network
 * once more on failure, and may write the raw JSON to the cache. The Response that fetch returns
 * goes to onPostExecute. The callback's type decides whether the JSON is parsed as a list or as a
 * single object.
 */
package com.lannorix.lib.api2.request;

import android.content.Context;
import android.text.TextUtils;

import com.lannorix.lib.api2.ApiConfig;
import com.lannorix.lib.api2.HttpHelper;
import com.lannorix.lib.api2.util.AsyncTask;
import com.lannorix.lib.api2.util.DeviceUtils;
import com.lannorix.lib.api2.util.ExecutorHolder;
import com.lannorix.lib.api2.util.TextFormatUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API Task
 * - 发送POST（增删改）和GET（查询）请求
 * - 请求结果解析
 * - 支持读取缓存数据和assets数据，并可缓存网络数据
 * 
 * @param <T>要处理的数据类型对象
 */
public final class RequestTask<T> extends AsyncTask {
    private final Context context;
    private final ApiConfig config;
    /**
     * Built from the entity class given to the constructor; handleResponse uses it for every
     * parse.
     */
    private final JsonParser<T> parser;

    private String url = "";
    private Map<String, String> params = null;
    private Map<String, File> files = null;
    /**
     * Only 0 and 1 have a branch in fetch; any other value makes fetch return null.
     */
    private int mode = 0; // 请求模式，0为GET请求，1为POST请求
    public boolean cacheFirst = false; // 除网络数据,是否读取缓存数据
    public boolean cacheResult = false; // 是否缓存网络数据
    /**
     * Names an asset file, not a cache entry; handleResponse has a parameter with the same name
     * that hides this field inside that method.
     */
    private String cacheKey = null; // 除网络数据,是否读取assert文件
    /**
     * Set by load before the task runs; handleResponse also reads it to choose between list and
     * object parsing.
     */
    private Callback callback; // 返回值处理

    public RequestTask(Context context, ApiConfig config, Class<T> entity) {
        this.context = context;
        this.config = config;
        this.parser = new JsonParser<T>(entity);
    }

    /**
     * A null params map becomes an empty map, so buildUrl and the POST branch never see null from
     * this path.
     */
    public final RequestTask<T> setRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        // Every call resets the task to a plain GET with no files.
        this.files = null;
        this.mode = 0;
        return this;
    }

    /* setRequest 的其他叫法 */
    public final RequestTask<T> prepare(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public final RequestTask<T> withUrl(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    public final RequestTask<T> request(String url, Map<String, String> params) {
        return setRequest(url, params);
    }

    /**
     * 启动API请求
     */
    public final void load(Callback callback) {
        this.callback = callback;
        // The empty Void array means no arguments are passed; all inputs are the fields set
        // beforehand.
        executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    /* load 的其他叫法 */
    public final void execute(Callback callback) {
        load(callback);
    }

    public final void setCallback(Callback callback) {
        load(callback);
    }

    @Override
    protected final Response fetch() {
        Response<?> response = null;
        String json = null;

        switch (mode) {
            case 0: { // GET
                String urlWithParams = buildUrl(context, url, params);
                // Cache data is only shown early through onCache; failing to read it is ignored,
                // and the network request still runs.
                if (cacheFirst) {
                    try {
                        json = HttpHelper.readCache(context, urlWithParams);
                        handleResponse(json, 1, null);
                    } catch (IOException e) {
                    }
                }
                // The asset is parsed with progress type 2, but onProgressUpdate only forwards
                // type 1.
                if (!TextUtils.isEmpty(cacheKey)) {
                    try {
                        json = HttpHelper.readAsset(context, cacheKey);
                        handleResponse(json, 2, null);
                    } catch (IOException e) {
                    }
                }
                // The network request is tried twice. If both attempts throw, json is null,
                // handleResponse returns null, and onPostExecute treats the request as failed.
                if (!TextUtils.isEmpty(urlWithParams)) {
                    try {
                        json = HttpHelper.get(urlWithParams, config);
                    } catch (IOException e) {
                        try {
                            json = HttpHelper.get(urlWithParams, config);
                        } catch (IOException ex) {
                            json = null;
                        }
                    }
                    // The cache is written under the full URL with its parameters only when
                    // cacheResult is set, so the next cacheFirst read of the same request finds
                    // it.
                    response = handleResponse(json, 0, cacheResult ? urlWithParams : null);
                }
                break;
            }
            case 1: { // POST
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Common parameters are added into the map given to setRequest, so the
                        // caller's map changes. Where keys clash, the common values replace the
                        // caller's.
                        if (params != null) {
                            params.putAll(commonParams(context));
                        }
                        json = HttpHelper.postMultipart(url, params, files);
                    } catch (IOException e) {
                        try {
                            json = HttpHelper.postMultipart(url, params, files);
                        } catch (IOException ex) {
                        }
                    }
                    // Progress type 0 means nothing is published and nothing is cached for POST
                    // results.
                    response = handleResponse(json, 0, null);
                }
                break;
            }
            default:
                break;
        }

        return response;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object o) {
        if (callback != null) {
            Response<T> response = (Response<T>) o;
            // Only errorCode 0 counts as success. Any other response, or a null one, reaches only
            // a ListCallback through onFailure; other callbacks get no call.
            if (response != null && response.errorCode == 0) {
                callback.onSuccess(response.data);
            } else if (callback instanceof ListCallback) {
                ((ListCallback) callback).onFailure();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onProgressUpdate(Object[] updates) {
        super.onProgressUpdate(updates);
        if (updates != null && updates.length > 0) {
            ProgressUpdate progressUpdate = (ProgressUpdate)updates[0];
            if (callback != null && progressUpdate != null && progressUpdate.value != null) {
                // Type 1 (cache) is the only case forwarded, and only when the parsed value is
                // non-null.
                switch (progressUpdate.type) {
                    case 1: {
                        callback.onCache(progressUpdate.value);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The type argument is 0 for network data, 1 for cache and 2 for asset. A non-null cacheKey
     * asks for the raw JSON to be written after a successful parse.
     */
    private Response<?> handleResponse(String json, int type, String cacheKey) {
        Response<?> response = null;
        // Empty or null JSON skips parsing and returns null.
        if (!TextUtils.isEmpty(json) && parser!=null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (callback != null && callback instanceof ListCallback) {
                    response = parser.parseList(jsonObject);
                } else {
                    response = parser.parseObject(jsonObject);
                }
            } catch (JSONException e) {
                // Invalid JSON still produces an empty Response of the matching shape, so the
                // errorCode check below never sees null.
                if (callback != null && callback instanceof ListCallback) {
                    response = new Response<List<T>>();
                } else {
                    response = new Response<T>();
                }
            }
            // {报文请求成功}
            if (response.errorCode == 0) {
                // {Response有数据：部分请求如下载成功没有数据返回}
                if (type > 0) {
                    // Cache and asset data are published as soon as they parse, ahead of the
                    // network result.
                    publishProgress(new ProgressUpdate[]{new ProgressUpdate(type, response.data)});
                }
                // {写请求缓存}
                if (!TextUtils.isEmpty(cacheKey)) {
                    // A failed cache write is ignored; the response is still returned.
                    try {
                        HttpHelper.writeCache(context, cacheKey, json);
                    } catch (IOException e) {

                    }
                }
            }
        }
        return response;
    }

    /**
     * 拼装GET参数到URL
     */
    private String buildUrl(Context context, String url, Map<String, String> params) {
        // Caller params are added after the common ones, so a caller key replaces a common key of
        // the same name.
        Map<String, String> allParams = commonParams(context);
        if (params != null) {
            allParams.putAll(params);
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        if (urlBuilder.indexOf("?") < 0) {
            urlBuilder.append('?');
        }

        // HashMap order is not defined, so the parameter order in the URL, and with it the cache
        // key, can vary.
        for (Map.Entry<String, String> param : allParams.entrySet()) {
            urlBuilder.append('&');
            urlBuilder.append(param.getKey());
            urlBuilder.append('=');
            // A null value is written as "key=" with nothing after it.
            if (param.getValue() != null) {
                try {
                    urlBuilder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    urlBuilder.append(param.getValue());
                }
            }
        }

        return urlBuilder.toString().replace("?&", "?");
    }

    /**
     * 公用参数
     */
    private Map<String, String> commonParams(Context context) {
        // A new map is built on each call, so callers may add to it freely.
        Map<String, String> allParams = new HashMap<String, String>();

        String mobileKey = config.getMobileKey();
        if (!TextFormatUtils.isBlank(mobileKey)) {
            allParams.put("mobile_key", mobileKey);
        }
        // The user key is put even when it is blank, unlike the mobile key above.
        allParams.put("user_key", config.getUserKey());
        allParams.put("platform", "android");
        allParams.put("version", DeviceUtils.getVersionName(context));
        allParams.put("device_key", DeviceUtils.getDeviceKey(context));
        allParams.put("package", context.getPackageName());
        allParams.put("source", config.getSource());

        // Extra parameters are added last and replace any standard key of the same name.
        Map<String, String> extras = config.getExtraParams();
        if (extras != null) {
            allParams.putAll(extras);
        }
        return allParams;
    }
}
