package com.lannorix.car.widget;

/**
 * The listener interface for all the zoom scroll events in ZoomImageListView.<br/>
 * <br/>
 */
interface ZoomScrollListener {
    /**
     * stretch or elongate the imageView according to user scrolling
     * 
     * @param dy scrolling distance in units of pixels
     * @param fingerDragged caused by finger dragging or by inertial operation
     * @return true if this method has consumed the zoom event, false otherwise
     */
    public boolean onScroll(int dy, boolean fingerDragged);
}
