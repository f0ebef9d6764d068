package com.lannorix.lib.api2.request;

import java.util.List;

/**
 * API请求回调：返回列表类型
 * 
 */
public abstract class ListCallback<T> implements Callback<List<T>> {
    /**
     * @see Callback#onCache(Object)
     */
    public void onCache(List<T> result) {

    }
    
    /**
     * @see Callback#onSuccess(Object)
     */
    public abstract void onSuccess(List<T> result);

    /**
     * 请求失败：网络错误或报文错误
     */
    public void onFailure() {

    }
}
