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
        if (zoomList.imageView.getHeight() <= zoomList.maxHeight) {
            // doing the zoom work
            if (dragged) {
                if (dy >= 0) {
                    // pull toward up side
                    if (zoomList.imageView.getHeight() > zoomList.minHeight) {
                        zoomList.imageView
                            .getLayoutParams().height = zoomList.imageView.getHeight() - dy > zoomList.minHeight
                                ? zoomList.imageView.getHeight() - dy
                                : zoomList.minHeight;
                        zoomList.imageView.requestLayout();
                        return true;
                    } else {
                        // zoom work finished, scroll the list instead
                        zoomList.scrollBy(0, dy / 2);
                        return true;
                    }
                } else {
                    // pull toward down side
                    if (zoomList.imageView.getHeight() - dy / 2 >= zoomList.minHeight) {
                        zoomList.imageView
                            .getLayoutParams().height = zoomList.imageView.getHeight() - dy / 2 < zoomList.maxHeight
                                ? zoomList.imageView.getHeight() - dy / 2
                                : zoomList.maxHeight;
                        zoomList.imageView.requestLayout();
                    }
                }
            }
        }
        return false;
    }
}
