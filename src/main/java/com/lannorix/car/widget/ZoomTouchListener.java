/*
 * When the finger lifts, updates the list's refresh state first. If the list is scrolled down, it
 * scrolls back to 0 over one second. Otherwise, if the zoom image is at least baseHeight tall, it
 * animates the image to baseHeight over 300 ms.
 */
package com.lannorix.car.widget;

import android.view.MotionEvent;

/**
 * 触碰事件的处理类
 * 
 */
final class ZoomTouchListener implements TouchEventListener {
    final ZoomImageListView zoomList;

    ZoomTouchListener(ZoomImageListView listView) {
        zoomList = listView;
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ZoomImageListView.updateRefreshState(zoomList);
            if (zoomList.getScrollY() > 0) {
                zoomList.scroller.startScroll(0, zoomList.getScrollY(), 0, -zoomList.getScrollY(), 1000);
                zoomList.invalidate();
            } else {
                if (zoomList.baseHeight - 1 < zoomList.zoomImage.getHeight()) {
                    HeightAnimation heightAnim =
                        new HeightAnimation(zoomList, zoomList.zoomImage, zoomList.baseHeight);
                    heightAnim.setDuration(300);
                    zoomList.zoomImage.startAnimation(heightAnim);
                }
            }
        }
    }
}
