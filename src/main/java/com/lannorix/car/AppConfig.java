/*
 * Process-wide singleton over one private SharedPreferences file named APPCONFIG, with typed get
 * and put helpers that every other accessor builds on. Reads fall back to fixed defaults: an empty
 * string, 0 for longs, or a boolean the caller gives. Each write commits synchronously. On top of
 * these it stores ROM versions and checksums per hardware kind, prefixing the kind-1 keys with a
 * hash of a device key so each device keeps its own entries, and it keeps the search history and
 * the logged-in user as JSON strings.
 */
package com.lannorix.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.util.HashUtils;
import com.lannorix.lib.util.StoragePaths;
import com.lannorix.lib.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {

    private static AppConfig instance;
    private Context context;
    public static boolean initialized = false;

    private AppConfig() {
        // 防止new的时候意外生成实例
    }

    /**
     * Lazily creates the singleton, and synchronized so concurrent first calls build only one. The
     * context is read from BaseApplication.instance at that moment and never refreshed, so a first
     * call made before the application sets instance leaves context null for every later read and
     * write.
     */
    public synchronized static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            instance.context = BaseApplication.instance;
        }
        return instance;
    }

    /**************************基本操作**********************************/
    public final String getString(final String key) {
        return context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).getString(key, "");
    }

    public final void putString(final String key, String value) {
        // commit() writes to disk on the calling thread before returning; its success flag is
        // ignored here and in the other put helpers.
        context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public final long getLong(final String key) {
        return context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public final void putLong(final String key, Long value) {
        context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public final boolean getBoolean(final String key, boolean dftValue) {
        return context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).getBoolean(key, dftValue);
    }

    public final void putBoolean(final String key, boolean value) {
        context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    // 接口服务器地址: host[:port] 或 http://host[:port]
    public final String getApiHost() {
        return getString("api_host");
    }

    public final void setApiHost(String host) {
        putString("api_host", host);
    }

    // 车听宝地址: host:命令端口:WebDAV端口
    public final String getDeviceAddress() {
        String address = getString("device_address");
        // An empty or never-set value yields the built-in default, so callers always get a
        // non-empty host:port:port string.
        return TextUtils.isEmpty(address) ? "192.168.222.254:34952:80" : address;
    }

    public final void setDeviceAddress(String address) {
        putString("device_address", address);
    }

    public void removeKeys(String... keys) {
        SharedPreferences.Editor ed = context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).edit();
        // All removals go through one editor and one commit, so they are stored together; an empty
        // argument list just commits no change.
        for (int i = 0, len = keys.length; i < len; i++)
            ed.remove(keys[i]);
        ed.commit();
    }

    public static File getFirstStorageDir() {
        List<String> allDirs = StoragePaths.getStoragePaths();
        // Returns null when StoragePaths reports no storage, so callers must handle null.
        if (allDirs.size() > 0) {
            return new File(allDirs.get(0));
        }
        return null;
    }

    /**
     * 是否默认开启自动同步
     */
    public final boolean isAutoSyncEnabled() {
        final String value = getString("conf_auto_synchronize");
        // A missing setting counts as enabled; any stored text is converted by
        // StringUtils.toBoolean.
        if (value == null || StringUtils.isEmpty(value)) {
            return true;
        }
        return StringUtils.toBoolean(value);
    }

    public final void setRomVersion(String version) {
        // Empty versions are ignored, so a blank value never overwrites a stored version.
        if (!StringUtils.isEmpty(version)) {
            putString("conf_rom_version", version);
        }
    }

    public static void setServerRomVersion(int hardwareKind, String version, String ukey) {
        // Kind 0 uses a fixed key, while kind 1 prefixes its key with the hash of ukey, so each
        // device key has its own entry; any other kind stores nothing.
        String planDevice = getHashedPrefix(ukey);

        if (hardwareKind == 0) {
            getInstance().putString("server_rom_version_for_udisk", version);
        } else if (hardwareKind == 1) {
            getInstance().putString(planDevice + "server_rom_version_for_dyq", version);
        }
    }

    public static void setServerRomMd5(int hardwareKind, String version, String ukey) {
        // Same key scheme as setServerRomVersion; the parameter named version carries the checksum
        // being stored.
        String planDevice = getHashedPrefix(ukey);

        if (hardwareKind == 0) {
            getInstance().putString("server_rom_md5_for_udisk", version);
        } else if (hardwareKind == 1) {
            getInstance().putString(planDevice + "server_rom_md5_for_dyq", version);
        }
    }

    // 服务器上rom的版本号
    public static String getServerRomVersion(int hardwareKind) {
        String version = "";
        if (hardwareKind == 0) {
            version = getInstance().getString("server_rom_version_for_udisk");
        } else if (hardwareKind == 1) {
            // The prefix comes from the current device key, so this read finds a value written
            // with that same key passed as ukey.
            String device = HardWareHelper.getDeviceKey();
            String planDevice = getHashedPrefix(device);
            version = getInstance().getString(planDevice + "server_rom_version_for_dyq");
            // When the prefixed entry is empty, the unprefixed key is tried; with an empty device
            // key both lookups use the same unprefixed key.
            if (TextUtils.isEmpty(version)) {
                // 兼容未以planDevice为前缀保存的版本号
                version = getInstance().getString("server_rom_version_for_dyq");
            }
        }
        return version;
    }

    private static String getHashedPrefix(String device) {
        String planDevice = "";
        // Null or empty input gives an empty prefix, so the caller's key is used unchanged.
        if (!TextUtils.isEmpty(device)) {
            planDevice = HashUtils.hash(device);
        }
        return planDevice;
    }

    public static String getServerRomMd5(int hardwareKind) {
        String device = HardWareHelper.getDeviceKey();
        String planDevice = getHashedPrefix(device);
        // There is no fallback to the unprefixed kind-1 key here, and unknown kinds return an
        // empty string.
        if (hardwareKind == 1) {
            return getInstance().getString(planDevice + "server_rom_md5_for_dyq");
        } else if (hardwareKind == 0) {
            return getInstance().getString("server_rom_md5_for_udisk");
        }
        return "";
    }

    public static void setHardwareRom(String rom) {
        getInstance().putString("keyHardWareRom", rom);
    }

    // 已下载的rom版本
    public final String getDownloadedRomVersion(int key) {
        // The int is concatenated in front of the key, e.g. key 1 reads
        // "1conf_downloaded_rom_version".
        return getString(key + "conf_downloaded_rom_version");
    }

    public final void setDownloadedRomVersion(int key, String value) {
        putString(key + "conf_downloaded_rom_version", value);
    }

    /**
     * 配置项是否开启
     */
    public final boolean isConfigEnabled(String key) {
        final String value = getString(key);
        // An unset key reads as the empty string before the conversion.
        return StringUtils.toBoolean(value);
    }

    // 读取智能搜索历史记录
    public final List<String> getSearchHistory() {
        List<String> list = new ArrayList<String>();
        String existedJson = getString("conf_search_history");
        try {
            // An empty or malformed stored value throws JSONException here, and the method returns
            // the empty list.
            JSONArray jarray = new JSONArray(existedJson);
            // Walks from the last array element down, so the last stored entry comes first in the
            // returned list.
            for (int i = jarray.length() - 1; i >= 0; i--) {
                list.add(jarray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // 获取登录的用户
    public final UserInfo getUserInfo() {
        // Two lookups: the value stored under user_key is the name of the preference that holds
        // this user's JSON.
        String userInfoString = getString(getString("user_key"));
        JSONObject object = null;
        UserInfo info = new UserInfo();
        try {
            object = new JSONObject(userInfoString);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // If parsing fails, the UserInfo keeps its constructor defaults; missing fields read as
        // empty strings, or as 0 for car_model.
        if (object != null) {
            info.setReal_name(object.optString("real_name"));
            info.setImage_url(object.optString("image_url"));
            info.setCar_model(object.optInt("car_model"));
            info.setBirthday(object.optString("birthday"));
            info.setCar_name(object.optString("car_name"));
        }
        return info;
    }

    //存储用户信息
    public final void saveUserInfo(UserInfo info) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("real_name", info.getReal_name());
            jo.put("image_url", info.getImage_url());
            jo.put("car_model", info.getCar_model());
            jo.put("birthday", info.getBirthday());
            jo.put("car_name", info.getCar_name());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Fields put before an exception are still serialised and saved.
        String userInfo = jo.toString();
        String userKey = getString("user_key");//存储到本地的userKey
        // Without a stored user key, nothing is written.
        if (!StringUtils.isEmpty(userKey)) {
            putString(userKey, userInfo);
        }
    }
}
