/*
 * onSuccess receives the network result; onCache receives an earlier cached one.
 */
package com.lannorix.lib.api2.request;

public interface Callback<T> {
    void onSuccess(T result);
    void onCache(T result);
}
