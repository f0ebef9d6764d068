/*
 * Builds an intent for CycleModeActivity_ using a support fragment's host activity as context. It
 * starts the activity through that fragment so the result reaches the fragment; without a support
 * fragment, it falls back to the platform fragment or the base builder.
 */
package com.lannorix.car.activity;

import android.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class CycleModeActivityBuilder extends ActivityIntentBuilder<CycleModeActivityBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    /**
     * The fragment must already be attached, because getActivity() supplies the context for the
     * intent.
     */
    public CycleModeActivityBuilder(android.support.v4.app.Fragment supportFragment) {
        super(supportFragment.getActivity(), CycleModeActivity_.class);
        this.supportFragment = supportFragment;
    }

    @Override
    public final void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
