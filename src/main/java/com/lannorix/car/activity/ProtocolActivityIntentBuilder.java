/*
 * Builds the Intent that opens ProtocolActivity_ from a Context; startForResult goes through a
 * fragment when one is set, so that fragment gets the result, else it uses the base launch.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class ProtocolActivityIntentBuilder extends ActivityIntentBuilder<ProtocolActivityIntentBuilder> {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public ProtocolActivityIntentBuilder(Context context) {
        super(context, ProtocolActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment is preferred over the platform fragment when both are set.
        if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
        } else if (this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }
}
