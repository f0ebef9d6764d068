/*
 * Wraps a view in a rounded rectangle background whose fill colour and text can be changed later;
 * the view must be a TextView, or setText throws ClassCastException.
 */
package com.lannorix.car.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * 等待同步/删除的角标：圆角色块上的文字
 */
public final class WaitingOverlay {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    public WaitingOverlay(View view) {
        this.view = view;
        // Radius is 8 dp converted to pixels, so at density 2 the corners are 16 px.
        background.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
        view.setBackgroundDrawable(background);
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    public void setText(CharSequence text) {
        ((TextView) view).setText(text);
    }

    public View getView() {
        return view;
    }
}
