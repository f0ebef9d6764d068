/*
 * Clips bitmaps into new ARGB_8888 bitmaps, either with rounded corners or as a circle cut from a
 * square. Both methods paint an opaque rounded rectangle on a transparent canvas and then draw the
 * source with SRC_IN, so source pixels survive only inside that shape. Both return null for a null
 * input. Both hand back the original bitmap untouched when the new bitmap cannot be allocated.
 */
package com.lannorix.lib.api2.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BitmapClipUtils {
    /**
     * Keeps the full size of the input; maxPixel is the corner radius in pixels, and -1 means half
     * the longer side, e.g. 300x200 gives 150.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int maxPixel) {
        if (bitmap == null) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int right_width = 0, left_width = 0;
            int bot_x = 0, bot_y = 0;
            if (width >= height) {
                // 横向
                right_width = width;
                left_width = 0;
                bot_x = width;
                bot_y = height;
                if (maxPixel == -1) {
                    maxPixel = width / 2;
                }
            } else {
                right_width = width;
                left_width = 0;
                bot_x = width;
                bot_y = height;
                if (maxPixel == -1) {
                    maxPixel = height / 2;
                }
            }
            Bitmap roundAngleBitmap = null;
            try {
                roundAngleBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return bitmap;
            }
            Canvas canvas = new Canvas(roundAngleBitmap);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect src = new Rect(left_width, 0, right_width, bot_y);
            final Rect dst = new Rect(0, 0, bot_x, bot_y);
            final RectF dstRectF = new RectF(dst);
            final int pixel = maxPixel;

            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent so the area outside the rounded rect
            // stays empty after SRC_IN.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(dstRectF, pixel, pixel, paint);
            // SRC_IN keeps the source only where the rounded rect was drawn; the grey color itself
            // never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            return roundAngleBitmap;
        }
    }

    /**
     * Takes the largest square, centred horizontally for wide images and taken from the top for
     * tall ones, and clips it to a circle whose radius is half the side. Example 300x200: radius
     * 100 and cut from x 50 to 250, so src is (50,0,250,200) drawn into a 200x200 bitmap; a
     * 200x300 image uses (0,0,200,200).
     */
    public static Bitmap cropCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            int srcWidth = bitmap.getWidth();// 位图的宽度
            int srcHeight = bitmap.getHeight();// 位图的高度
            float xPos = 0f;
            float yPos = 0f;
            float radius = 0f;
            float dstWidth = 0;
            float dstHeight = 0;
            int bitmapWidth = 0;
            int bitmapHeight = 0;
            float cutWPos = 0f;
            if (srcWidth <= srcHeight) {
                // Integer division happens before the float conversion, so width 101 gives radius
                // 50.
                radius = srcWidth / 2;// 截取圆形的半径
                xPos = srcWidth;// 截取区域的右边界
                yPos = srcWidth;// 截取区域的下边界
                dstWidth = srcWidth;// 得到画布的宽
                dstHeight = srcWidth;// 得到画布的高
                bitmapWidth = srcWidth;// 得到图形的宽
                bitmapHeight = srcWidth;// 得到图形的高
                cutWPos = 0;// 截取位图的X坐标
            } else {
                radius = srcHeight / 2;// 截取圆形的半径
                xPos = srcWidth - (srcWidth - srcHeight) / 2;// 截取区域的右边界
                yPos = srcHeight;// 截取区域的下边界
                dstWidth = srcHeight;// 得到画布的宽
                dstHeight = srcHeight;// 得到画布的高
                bitmapWidth = srcHeight;// 得到图形的宽
                bitmapHeight = srcHeight;// 得到图形的高
                cutWPos = (srcWidth - srcHeight) / 2;// 截取位图的X坐标
            }
            Bitmap circleBitmap = null;
            try {
                circleBitmap = Bitmap.createBitmap((int) dstWidth,
                        (int) dstHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return bitmap;
            }
            Canvas canvas = new Canvas(circleBitmap);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect src = new Rect((int) cutWPos, 0, (int) xPos,
                    (int) yPos);
            final Rect dst = new Rect(0, 0, bitmapWidth, bitmapHeight);
            final RectF dstRectF = new RectF(dst);
            final float pixel = radius;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // With both radii at half the side, the round rect is a full circle.
            canvas.drawRoundRect(dstRectF, pixel, pixel, paint);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            return circleBitmap;
        }
    }
}
