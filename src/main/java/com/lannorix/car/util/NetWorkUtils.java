/*
 * Reads connectivity through the Android ConnectivityManager of a given Context. getNetworkState
 * sorts the WiFi and mobile states into WIFI, MOBILE or NONE and keeps the last seen states in
 * public fields, while isNetworkAvailable looks only at the active network.
 */
package com.lannorix.car.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

/**
 * 获取网络相关状态值。
 */
public final class NetWorkUtils {
    /**
     * 当前 WIFI 连接状态。
     */
    public State wifiState = null;
    /**
     * 当前 移动网络连接状态。
     */
    public State mobileState = null;
    /**
     * 上下文。
     */
    private Context context;

    public NetWorkUtils(Context context) {
        this.context = context;
    }

    /**
     * @return 当前网络连接状态。
     */
    public final NetWorkState getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();
        NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null info leaves the field at its value from an earlier call, so the states carry over
        // between calls.
        if (netWorkInfo != null) {
            wifiState = netWorkInfo.getState();
        }

        netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netWorkInfo != null) {
            mobileState = netWorkInfo.getState();
        }

        // MOBILE is returned only when WiFi is known and not connected while mobile is connected;
        // for example, WiFi DISCONNECTED with mobile CONNECTED gives MOBILE. A connected WiFi
        // gives WIFI whatever the mobile state, and an unknown WiFi state gives NONE.
        if ((wifiState != null) && (mobileState != null) && (State.CONNECTED != wifiState) && (State.CONNECTED == mobileState)) {
            return NetWorkState.MOBILE;
        } else if ((wifiState != null) && (mobileState != null) && (State.CONNECTED != wifiState) && (State.CONNECTED != mobileState)) {
            return NetWorkState.NONE;
        } else if (wifiState != null && State.CONNECTED == wifiState) {
            return NetWorkState.WIFI;
        } else {
            return NetWorkState.NONE;
        }
    }

    /**
     * @return 网络是否可用。
     */
    public final boolean isNetworkAvailable() {
        boolean result = false;

        // Without a context, or with no active network, the result is false.
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            result = info != null ? info.isAvailable() : false;
        }

        return result;
    }

    public enum NetWorkState {
        WIFI, // wifi连接
        NONE, // 断网
        MOBILE // 移动网络
    }
}
