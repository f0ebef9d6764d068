/*
 * Callback with the index of the tag clicked in a SingleLineMultiLineView.
 */
package com.lannorix.car.widget;

/** SingleLineMultiLineView 中某个标签被点击 */
public interface OnLineItemClickListener {
    void onItemClick(int position);
}
