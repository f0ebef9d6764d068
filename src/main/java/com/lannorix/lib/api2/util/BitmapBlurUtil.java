/*
 * Blurs bitmaps with a separable box blur: one horizontal pass and one vertical pass over a packed
 * ARGB pixel array, producing a new ARGB_8888 bitmap. The instance method reads its public fields,
 * optionally shrinks source by scaleFactor, then applies the static blur iterations times.
 * Repeated box passes approach a smoother blur, and shrinking first reduces the pixel work.
 */
package com.lannorix.lib.api2.util;

import android.graphics.Bitmap;

/**
 * 图片模糊 (横竖两遍均值模糊). 实例方式: 先按 scaleFactor 缩小 source, 再以 radius 模糊 iterations 遍
 */
public final class BitmapBlurUtil {
    public float radius = 2.0F;
    public float scaleFactor = 1.0F;
    public int iterations = 1;
    public Bitmap source;

    public Bitmap blur() {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap bitmap = source;
        // Shrinking happens only for factors above 1. For example, a 100x60 source with factor 4
        // becomes 25x15, and each side is at least 1 pixel.
        if (scaleFactor > 1.0F) {
            int w = Math.max(1, Math.round(source.getWidth() / scaleFactor));
            int h = Math.max(1, Math.round(source.getHeight() / scaleFactor));
            bitmap = Bitmap.createScaledBitmap(source, w, h, true);
        }
        // The float radius is rounded, so 2.4 gives 2 and 2.5 gives 3.
        int r = Math.round(radius);
        // At least one pass runs, even when iterations is zero or negative. Each pass blurs the
        // previous pass's output.
        for (int i = 0; i < Math.max(1, iterations); i++) {
            bitmap = blur(bitmap, r);
        }
        return bitmap;
    }

    /**
     * 返回模糊后的新图 (原图不变)
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius of 0 or less skips blurring, but the pixels are still copied into a new
        // ARGB_8888 bitmap.
        if (radius > 0) {
            int[] tmp = new int[w * h];
            // Horizontal pass: rows of w pixels, neighbours 1 apart, rows w apart. Results go into
            // tmp.
            boxBlur(pixels, tmp, w, h, radius, 1, w);
            // Vertical pass over tmp: columns of h pixels, neighbours w apart, columns 1 apart.
            // Results go back into pixels.
            boxBlur(tmp, pixels, h, w, radius, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * 沿一个方向的均值模糊: 共 lines 行, 每行 len 个像素; step 为行内相邻像素的间隔, lineStep 为相邻行的间隔
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Primes the window centred on position 0. Indices outside the line clamp to the edge
            // pixel, so for radius 2 the first pixel is counted three times and count ends at 5.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // Each output is the integer average of the 2*radius+1 window, computed per
                // channel including alpha. count stays fixed because clamped edge pixels fill in
                // for missing ones.
                out[base + i * step] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                // Slides the window one step: the pixel leaving at i-radius is subtracted and the
                // one entering at i+radius+1 is added. The cost per pixel stays constant
                // regardless of radius.
                int pOut = in[base + clamp(i - radius, len) * step];
                int pIn = in[base + clamp(i + radius + 1, len) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Keeps an index inside 0..len-1. For len 5, -2 becomes 0 and 7 becomes 4.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
