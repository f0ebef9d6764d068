/*
 * Fluent intent builder for WebViewActivity_: each setter stores one named extra on the intent
 * held by ActivityIntentBuilder, and the launch goes out from a Context or a support Fragment.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class WebViewActivityBuilder extends ActivityIntentBuilder<WebViewActivityBuilder> {

    /**
     * Set only by the Fragment constructor; when present, startForResult goes through the fragment
     * so the result returns to that fragment and not to its activity.
     */
    private Fragment fragment;

    public WebViewActivityBuilder(Context context) {
        super(context, WebViewActivity_.class);
    }

    public WebViewActivityBuilder(Fragment fragment) {
        super(fragment.getActivity(), WebViewActivity_.class);
        this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    public WebViewActivityBuilder webUrl(String webUrl) {
        return super.extra("webUrl", webUrl);
    }

    public WebViewActivityBuilder webName(String webName) {
        return super.extra("webName", webName);
    }

    public WebViewActivityBuilder bFromSplash(boolean bFromSplash) {
        return super.extra("bFromSplash", bFromSplash);
    }

    public WebViewActivityBuilder enableFeedBack(boolean enableFeedBack) {
        return super.extra("enableFeedBack", enableFeedBack);
    }
}
