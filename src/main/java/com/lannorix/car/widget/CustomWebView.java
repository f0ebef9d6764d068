/*
 * A WebView that installs an ExternalLinkWebViewClient, given this view, from each constructor,
 * and requests a redraw on every measure pass.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        setupClient();
    }

    /**
     * Shared by all three constructors, so the client is set whether the view is built in code or
     * inflated.
     */
    private void setupClient() {
        setWebViewClient(new ExternalLinkWebViewClient(this));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClient();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClient();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Invalidating before measuring asks for a fresh draw each time the size is measured.
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
