/*
 * Writes a Bitmap to a file path as a JPEG at quality 100. It compresses into memory first, then
 * writes the whole byte array to the file in one call.
 */
package com.lannorix.car.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Save a bitmap to a disk
 */
public final class BitmapSaver {

    /**
     * Save a Bitmap as JPEG
     */
    public static void saveJpeg(String path, Bitmap mBitmap) throws IOException {
        // A null bitmap is skipped without error, and no file is created or truncated.
        if (mBitmap != null) {
            FileOutputStream outStream = new FileOutputStream(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            outStream.write(byteArrayOutputStream.toByteArray());
            outStream.close();
        }
    }
}
