/*
 * Caches API data on disk, one file per key inside a per-version subdirectory, and appends DIRTY,
 * CLEAN and REMOVE lines to a journal. Writing follows a fixed order: edit logs DIRTY and returns
 * an editor aimed at "key.tmp"; the caller writes that file, then completeEdit either renames it
 * over the clean file or discards it. get opens a snapshot over the clean file, and flush pushes
 * buffered journal lines to disk. The instance methods and completeEdit all lock on the same cache
 * object.
 */
package com.lannorix.lib.api2.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * 接口数据的磁盘缓存 (DiskLruCache 的写法, 每个key一个文件, 另有一个journal记录操作)
 */
public final class DiskCache {
    /**
     * Charset used by inputStreamToString and returned by charset().
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    final File directory;
    final int appVersion;
    /**
     * Opened in append mode by open. Journal lines stay buffered until flush is called.
     */
    public Writer journalWriter;

    /**
     * 缓存条目
     */
    public static final class Entry {
        public final String key;

        Entry(String key) {
            this.key = key;
        }
    }

    private DiskCache(File directory, int appVersion) {
        this.directory = directory;
        this.appVersion = appVersion;
    }

    public static DiskCache open(File directory, int appVersion) throws IOException {
        // Each appVersion gets its own subdirectory, so data cached under version 3 is not seen by
        // a cache opened with version 4.
        File versionDir = new File(directory, String.valueOf(appVersion));
        if (!versionDir.isDirectory() && !versionDir.mkdirs()) {
            throw new IOException("cannot create " + versionDir);
        }
        DiskCache cache = new DiskCache(versionDir, appVersion);
        cache.journalWriter = new FileWriter(new File(versionDir, "journal"), true);
        return cache;
    }

    private File cleanFile(String key) {
        // Keys are used directly as file names, so they must be valid names. A key ending in
        // ".tmp" would collide with another key's in-progress file.
        return new File(directory, key);
    }

    private File dirtyFile(String key) {
        return new File(directory, key + ".tmp");
    }

    public final synchronized DiskCacheSnapshot get(String key) throws IOException {
        File file = cleanFile(key);
        // A missing clean file means a miss, returning null, as does a file that vanishes before
        // it can be opened.
        if (!file.exists()) {
            return null;
        }
        try {
            return new DiskCacheSnapshot(key, new InputStream[]{new FileInputStream(file)});
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public final synchronized DiskCacheEditor edit(String key) throws IOException {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
        // The DIRTY line is written before the editor exists. Every edit should later reach
        // completeEdit, which logs CLEAN or REMOVE.
        journalWriter.write("DIRTY " + key + '\n');
        return new DiskCacheEditor(this, new Entry(key), dirtyFile(key));
    }

    public static void completeEdit(DiskCache cache, DiskCacheEditor editor, boolean success) throws IOException {
        synchronized (cache) {
            String key = editor.entry.key;
            File dirty = editor.file;
            // Commit only when the caller reports success and actually produced the temp file.
            if (success && dirty.exists()) {
                File clean = cache.cleanFile(key);
                // The old clean file is deleted first, because File.renameTo can fail when the
                // target already exists.
                clean.delete();
                if (dirty.renameTo(clean)) {
                    cache.journalWriter.write("CLEAN " + key + '\n');
                    return;
                }
            }
            // Failed or abandoned edits delete the temp file and log REMOVE. If the rename failed
            // after the delete above, the key is left with no data.
            dirty.delete();
            cache.journalWriter.write("REMOVE " + key + '\n');
        }
    }

    public final synchronized boolean remove(String key) throws IOException {
        File file = cleanFile(key);
        // Returns whether a file was actually deleted. The REMOVE line is written even when the
        // key had no file.
        boolean removed = file.delete();
        if (journalWriter != null) {
            journalWriter.write("REMOVE " + key + '\n');
        }
        return removed;
    }

    public final synchronized void flush() throws IOException {
        if (journalWriter != null) {
            journalWriter.flush();
        }
    }

    public static Charset charset() {
        return UTF_8;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions propagate to the caller, while checked exceptions from close
                // are swallowed.
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Reads until end of stream in 4096-byte chunks, then decodes all collected bytes as
            // UTF-8.
            return new String(out.toByteArray(), UTF_8);
        } finally {
            // The stream is closed even when reading throws, so the caller must not reuse it
            // afterwards.
            closeQuietly(in);
        }
    }
}
