/*
 * Holds one bitmap of the sync animation at a movable top-left position (x, y); callers set x and
 * y, then call updateBounds so dstRect covers the full bitmap at that spot before drawing.
 */
package com.lannorix.car.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 同步动画里的一张图：位置 (x, y)，按位置算出绘制区域
 */
class SyncSprite {
    final Bitmap bitmap;
    final int width;
    final int height;
    int x;
    int y;
    final Rect srcRect;
    final Rect dstRect = new Rect();

    SyncSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.srcRect = new Rect(0, 0, width, height);
    }

    final void updateBounds() {
        dstRect.set(x, y, x + width, y + height);
    }
}
