/*
 * Generic over the view type, so an implementation gets the exact view class without casting.
 */
package com.lannorix.dtpage.callback;

import android.view.View;

/**
 * 把第position项的数据绑定到一个视图上
 */
public interface ItemViewBinder<V extends View> {
    void bind(V view, int position);
}
