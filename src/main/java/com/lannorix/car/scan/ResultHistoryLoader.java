/*
 * Reads the previous scan result back from a serialized file in the app's cache directory.
 */
package com.lannorix.car.scan;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 加载扫描历史
 *
 */
public final class ResultHistoryLoader {
    /**
     * Load the cache of result.
     *
     * @param context
     * @return
     */
    public static Result loadHistory(Context context) {
        ObjectInputStream ois = null;
        File result = null;
        Result historyResult = null;
        try {
            // When the file is absent the stream stays null and the method returns null.
            result = new File(context.getCacheDir(), "ResultHistroy");
            if (result.exists())
                ois = new ObjectInputStream(new FileInputStream(result));
            if (ois != null) {
                historyResult = (Result) ois.readObject();
            }
        } catch (Exception e) {
            // Any read or deserialization failure also yields null, so callers must treat null as
            // no history.
            e.printStackTrace();
        } finally {
            // Close errors are ignored.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }

        return historyResult;
    }

}
