/*
 * Click handler with an empty body, so a click on the view it is set on stops here and does
 * nothing else.
 */
package com.lannorix.car.widget;

import android.view.View;

/** 标题栏吃掉点击，不传给下面的内容 */
final class TitleBarClickListener implements View.OnClickListener {
    final CustomTitleBar titleBar;

    TitleBarClickListener(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
    }
}
