package com.lannorix.lib.api2.request;

/**
 * API请求回调：返回对象类型
 * 
 */
public abstract class ResultCallback<T> implements Callback<T> {
    /**
     * @see Callback#onCache(Object)
     */
    public void onCache(T result) {
        
    }
}
