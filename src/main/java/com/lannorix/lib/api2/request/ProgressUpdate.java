/*
 * Carries a parsed value and its source: 1 for cache, 2 for assets.
 */
package com.lannorix.lib.api2.request;

/**
 * 更新数据
 * 
 */
public final class ProgressUpdate {
    final int type;
    final Object value;

    public ProgressUpdate(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
