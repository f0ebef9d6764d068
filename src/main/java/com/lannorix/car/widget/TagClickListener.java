/*
 * Click handler bound to one tag position: it first marks that position selected in the view, then
 * tells the view's item listener, if one is set.
 */
package com.lannorix.car.widget;

import android.view.View;

/** 点击标签：选中它并通知监听者 */
final class TagClickListener implements View.OnClickListener {
    final SingleLineMultiLineView view;
    final int position;

    TagClickListener(SingleLineMultiLineView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        view.setSelectedPosition(position);
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(position);
        }
    }
}
