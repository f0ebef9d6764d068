/*
 * Makes activities closable by a right swipe. onCreate moves the window's content view into a
 * SwipeBackLayout that is put back on the decor view. The startActivity and finish overrides play
 * slide-in and slide-out animations.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.widget.SwipeBackLayout;

/**
 * Activity可右滑关闭基类
 */
public class BaseSwipeBackActivity extends BaseActivity {

    protected SwipeBackLayout swipeLayout;

    // 是否可以右滑关闭
    boolean swipeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // swipeEnabled is read right after super.onCreate, so only a value set by field
        // initialization takes effect here.
        if (swipeEnabled) {
            swipeLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.activity_base_swipe_back, null);
            swipeLayout.activity = this;
            // The theme's window background is copied onto the moved content view, so that view
            // carries the background while it is swiped.
            TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
            int background = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
            decorChild.setBackgroundResource(background);
            // The content is detached from the decor view first because a view can have only one
            // parent.
            decor.removeView(decorChild);
            swipeLayout.addView(decorChild);
            swipeLayout.setContentView(decorChild);
            decor.addView(swipeLayout);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.slide_out_to_right);
    }

}
