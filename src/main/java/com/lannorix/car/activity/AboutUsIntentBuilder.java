/*
 * Builds the intent that opens AboutUsActivity_ from a support-library fragment, so the result
 * comes back to that fragment. The fragment's host activity is read at construction and supplies
 * the intent's context.
 */
package com.lannorix.car.activity;

import android.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class AboutUsIntentBuilder extends ActivityIntentBuilder<AboutUsIntentBuilder> {

    private Fragment appFragment;
    private android.support.v4.app.Fragment fragment;

    public AboutUsIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), AboutUsActivity_.class);
        this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment is tried first, then the framework fragment, and the base builder's
        // own start only when neither is set.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (appFragment != null) {
            appFragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
