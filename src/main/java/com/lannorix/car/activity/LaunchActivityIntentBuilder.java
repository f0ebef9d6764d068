/*
 * Builds the intent that opens LaunchActivity_ and picks who starts it for a result: a support
 * fragment if set, else a framework fragment, else the context given to the constructor.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class LaunchActivityIntentBuilder
    extends ActivityIntentBuilder<LaunchActivityIntentBuilder>
{

    private android.support.v4.app.Fragment supportFragment;
    private Fragment frameworkFragment;

    public LaunchActivityIntentBuilder(Context context) {
        super(context, LaunchActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The result reaches onActivityResult of whichever object is chosen here.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (frameworkFragment!= null) {
                frameworkFragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }
    }

}
