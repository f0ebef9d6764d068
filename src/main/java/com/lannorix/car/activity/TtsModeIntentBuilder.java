/*
 * Builds the intent that starts TtsModeActivity_ from a support fragment, using that fragment's
 * activity as the context. startForResult tries the support fragment, then the platform fragment,
 * and finally the base builder. With the support fragment set, the result returns to that
 * fragment's onActivityResult.
 */
package com.lannorix.car.activity;

import android.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class TtsModeIntentBuilder extends ActivityIntentBuilder<TtsModeIntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public TtsModeIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), TtsModeActivity_.class);
        supportFragment = fragment;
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
