/*
 * Builds the intent that opens LiveActivity_, either from a context or from a support fragment. It
 * starts the activity for a result from that fragment when present, then a framework fragment,
 * then the context.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

@SuppressWarnings("unused")
public final class LiveActivityIntentBuilder
    extends ActivityIntentBuilder<LiveActivityIntentBuilder>
{

    private android.support.v4.app.Fragment supportFragment;
    private Fragment frameworkFragment;

    public LiveActivityIntentBuilder(Context context) {
        super(context, LiveActivity_.class);
    }

    /**
     * The fragment must be attached, since its getActivity supplies the context; keeping the
     * fragment routes the result to its onActivityResult.
     */
    public LiveActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), LiveActivity_.class);
        supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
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
