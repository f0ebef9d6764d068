/*
 * Builds the intent that opens MainActivity_ and decides which component launches it when a result
 * is requested.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class MainActivityIntentBuilder extends ActivityIntentBuilder<MainActivityIntentBuilder> {
    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public MainActivityIntentBuilder(final Context context) {
        super(context, MainActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // A support fragment is tried first, then a framework fragment, and only then the context
        // itself. When a fragment is set, the result therefore reaches that fragment's
        // onActivityResult.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }
}
