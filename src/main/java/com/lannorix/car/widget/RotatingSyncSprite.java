/*
 * Sprite for the sync animation that adds a rotation value to SyncSprite.
 */
package com.lannorix.car.widget;

import android.graphics.Bitmap;

/** 同步动画里转动的图标：多一个转角 */
final class RotatingSyncSprite extends SyncSprite {
    float rotation;

    RotatingSyncSprite(Bitmap bitmap) {
        super(bitmap);
    }
}
