/*
 * Holds a cache key together with the input streams opened for reading it; the array is kept
 * exactly as passed in.
 */
package com.lannorix.lib.api2.util;

import java.io.InputStream;

/**
 * 缓存条目的一次读取
 */
public final class DiskCacheSnapshot {
    public final String key;
    public final InputStream[] inputs;

    DiskCacheSnapshot(String key, InputStream[] inputs) {
        this.key = key;
        this.inputs = inputs;
    }
}
