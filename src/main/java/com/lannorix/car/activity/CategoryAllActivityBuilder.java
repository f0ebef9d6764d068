/*
 * Builds an intent for CategoryAllActivity_ and starts it for a result. It routes the launch
 * through a held fragment so the result returns to that fragment instead of the context.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class CategoryAllActivityBuilder extends ActivityIntentBuilder<CategoryAllActivityBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public CategoryAllActivityBuilder(Context context) {
        super(context, CategoryAllActivity_.class);
    }

    @Override
    public final void startForResult(int requestCode) {
        // The support fragment is tried before the platform fragment. With neither held, the base
        // builder starts the activity from its context.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
