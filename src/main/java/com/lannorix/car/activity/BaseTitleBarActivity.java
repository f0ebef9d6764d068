/*
 * Base activity that places a shared title bar and an inline progress bar above each subclass's
 * content. onCreate inflates the frame layout with the platform setContentView. The overridden
 * setContentView methods then add the subclass view into the content container instead of
 * replacing the window, so subclasses must call them after super.onCreate. Titles go to the title
 * bar. The progress bar is shown with every progress dialog request and hidden only once loading
 * has finished.
 */
package com.lannorix.car.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lannorix.car.R;
import com.lannorix.car.widget.CustomTitleBar;

public abstract class BaseTitleBarActivity extends BaseSwipeBackActivity{

    protected CustomTitleBar titleBar;
    private LinearLayout contentContainer;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because this class's override would add the frame
        // into a container that is still null.
        super.setContentView(R.layout.activity_base_titlebar);

        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.bindBackAction(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call appends a new child that fills the container; earlier content is not removed.
        View contentView = View.inflate(this, layoutResID, null);
        contentContainer.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        contentContainer.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer.addView(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleBar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleBar.setTitle(getString(titleId));
    }

    @Override
    public final ProgressDialog showProgressDialog(String message, boolean cancelable,
            boolean showDialog, DialogInterface.OnCancelListener cancelListener,
            DialogInterface.OnDismissListener dismissListener) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        return super.showProgressDialog(message, cancelable, showDialog, cancelListener,
                dismissListener);
    }

    @Override
    public final void dismissProgress() {
        super.dismissProgress();
        // Hides the bar only when isLoadingFinished reports true, so the bar stays visible while
        // that check is false.
        if (isLoadingFinished()) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
