/*
 * Opens the output stream for one cache write: bytes go to the editor's file through a wrapper
 * that catches each IOException from write, flush or close and records it in hasErrors instead of
 * throwing. Only opening the file can throw (FileNotFoundException), so after writing, callers
 * learn about failures by checking hasErrors.
 */
package com.lannorix.lib.api2.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 缓存条目的一次写入: 先写临时文件, completeEdit 时替换
 */
public final class DiskCacheEditor {
    public final DiskCache cache;
    public final DiskCache.Entry entry;
    /**
     * The file that newOutputStream opens; each call opens it anew with FileOutputStream, which
     * truncates whatever an earlier stream wrote.
     */
    final File file;
    /**
     * Set by any failing operation of a stream from newOutputStream; nothing here clears it again.
     */
    public boolean hasErrors;

    DiskCacheEditor(DiskCache cache, DiskCache.Entry entry, File file) {
        this.cache = cache;
        this.entry = entry;
        this.file = file;
    }

    public final OutputStream newOutputStream() throws FileNotFoundException {
        return new ErrorCatchingOutputStream(new FileOutputStream(file));
    }

    /** 写入出错时记下 hasErrors */
    private final class ErrorCatchingOutputStream extends FilterOutputStream {
        ErrorCatchingOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int oneByte) {
            try {
                out.write(oneByte);
            } catch (IOException e) {
                hasErrors = true;
            }
        }

        @Override
        public void write(byte[] buffer, int offset, int length) {
            try {
                out.write(buffer, offset, length);
            } catch (IOException e) {
                hasErrors = true;
            }
        }

        @Override
        public void close() {
            try {
                out.close();
            } catch (IOException e) {
                hasErrors = true;
            }
        }

        @Override
        public void flush() {
            try {
                out.flush();
            } catch (IOException e) {
                hasErrors = true;
            }
        }
    }
}
