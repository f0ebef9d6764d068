/*
 * Gives each subclass a title bar above its content. onCreate installs a layout that holds the
 * title bar and a content container. Every setContentView variant then adds the subclass view into
 * that container instead of replacing the window content, and setTitle calls go to the title bar.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannorix.car.R;
import com.lannorix.car.widget.TitleBar;

abstract class TitleBarActivity extends BaseSwipeBackActivity {
    private LinearLayout contentContainer;
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is required here because this class's own setContentView adds to contentContainer,
        // which is still null at this point; for the same reason, subclasses must call
        // setContentView only after super.onCreate.
        super.setContentView(R.layout.activity_base_title_bar);
        this.contentContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        this.titleBar = new TitleBar(findViewById(R.id.layoutTitle), this);
        this.titleBar.initView();
        this.titleBar.initListeners();
    }

    @Override
    public void setContentView(View view) {
        this.contentContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent drops the layout root's own size attributes, so
        // MATCH_PARENT in both directions is applied instead.
        this.contentContainer.addView(View.inflate(this, layoutResId, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike the other overloads, this one uses the caller's layout params as given.
        this.contentContainer.addView(view, params);
    }

    @Override
    public void setTitle(int resId) {
        this.titleBar.setTitle(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleBar.setTitle(title);
    }
}
