/*
 * Wraps an upload stream and counts the bytes returned by the bulk read against a known total to
 * report whole percentages. read(byte[]) routes through the overridden method and is counted, but
 * single-byte reads are not.
 */
package com.lannorix.car.callback;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Reports the read progress in percent to the upload task whenever the percentage changes.
final class ProgressInputStream extends FilterInputStream {
    final UploadRunnable task;
    private long bytesRead = 0;
    final long totalLength;
    private int lastPercent;

    ProgressInputStream(UploadRunnable task, InputStream is, long totalLength) {
        super(is);
        this.lastPercent = 0;
        this.task = task;
        this.totalLength = totalLength;
    }

    @Override
    public final int read(byte[] path, int offset, int size) throws IOException {
        // At end of stream the -1 is returned unchanged and the count stays as it was, so the
        // percentage is recomputed but matches the last one reported.
        int lastRead = super.read(path, offset, size);
        if (lastRead != -1) {
            this.bytesRead += (long) lastRead;
        }

        // Float division truncated to int: 512 of 2048 bytes gives 25, and the full total gives
        // 100. Because lastPercent starts at 0, nothing is reported until at least 1% is read.
        int nowPercent = (int) ((((float) this.bytesRead) / ((float) this.totalLength)) * 100.0f);
        if (nowPercent != this.lastPercent) {
            if (this.task.progressCallback != null) {
                this.task.progressCallback.onProgress(nowPercent);
            }
            this.lastPercent = nowPercent;
        }

        return lastRead;
    }
}
