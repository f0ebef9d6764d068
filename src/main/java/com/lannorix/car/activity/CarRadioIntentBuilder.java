/*
 * Builds the intent for CarRadioActivityNew_ from a support-library fragment, so results are
 * delivered to the fragment that asked. The context is the fragment's host activity at
 * construction time.
 */
package com.lannorix.car.activity;

import android.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class CarRadioIntentBuilder extends ActivityIntentBuilder<CarRadioIntentBuilder> {

    private Fragment appFragment;
    private android.support.v4.app.Fragment fragment;

    public CarRadioIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), CarRadioActivityNew_.class);
        this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment goes first, then the framework fragment, and only then the base
        // builder's default start.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (appFragment != null) {
            appFragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
