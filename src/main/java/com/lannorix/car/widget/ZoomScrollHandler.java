/*
 * Decides how one scroll step resizes the zoom image at the top of ZoomImageListView, keeping its
 * height between baseHeight and originalHeight, and returns true when it consumed the step. It
 * acts only on finger drags while the image is no taller than originalHeight.
 */
package com.lannorix.car.widget;

/**
 * 滑动引起高度拉升或回复的处理类
 * 
 */
final class ZoomScrollHandler implements ZoomScrollListener {
    final ZoomImageListView zoomList;

    ZoomScrollHandler(ZoomImageListView listView) {
        zoomList = listView;
    }

    @Override
    public final boolean onScroll(int dy, boolean dragged) {
        if (zoomList.zoomImage.getHeight() <= zoomList.originalHeight) {
            // doing the zoom work
            if (dragged) {
                if (dy >= 0) {
                    // pull toward up side
                    if (zoomList.zoomImage.getHeight() > zoomList.baseHeight) {
                        // An upward drag shrinks the image by the full dy, clamped at baseHeight.
                        // For example, height 500, dy 30 and base 400 give 470.
                        zoomList.zoomImage
                            .getLayoutParams().height = zoomList.zoomImage.getHeight() - dy > zoomList.baseHeight
                                ? zoomList.zoomImage.getHeight() - dy
                                : zoomList.baseHeight;
                        zoomList.zoomImage.requestLayout();
                        return true;
                    } else {
                        // zoom work finished, scroll the list instead
                        zoomList.scrollBy(0, dy / 2);
                        return true;
                    }
                } else {
                    // pull toward down side
                    if (zoomList.zoomImage.getHeight() - dy / 2 >= zoomList.baseHeight) {
                        zoomList.zoomImage
                            .getLayoutParams().height = zoomList.zoomImage.getHeight() - dy / 2 < zoomList.originalHeight
                                ? zoomList.zoomImage.getHeight() - dy / 2
                                : zoomList.originalHeight;
                        zoomList.zoomImage.requestLayout();
                    }
                }
            }
        }
        return false;
    }
}
