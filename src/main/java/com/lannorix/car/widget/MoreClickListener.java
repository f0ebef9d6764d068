/*
 * Expands a SingleLineMultiLineView from one line to several lines when clicked, so all its tags
 * show.
 */
package com.lannorix.car.widget;

import android.view.View;

/** 点击“更多”：由单行展开为多行，显示全部标签 */
final class MoreClickListener implements View.OnClickListener {
    final SingleLineMultiLineView view;

    MoreClickListener(SingleLineMultiLineView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setSingleLine(false);
    }
}
