/*
 * Builds the intent that launches FeedbackActivity_ and chooses who starts it for a result: a
 * support-library fragment first, then a framework fragment, otherwise the context given to the
 * constructor. The result is delivered to whichever of these started it.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class FeedbackActivityIntentBuilder
    extends ActivityIntentBuilder<FeedbackActivityIntentBuilder>
{

    /**
     * When set, results go to this fragment's onActivityResult rather than the hosting activity's.
     */
    private android.support.v4.app.Fragment supportFragment;
    private Fragment frameworkFragment;

    public FeedbackActivityIntentBuilder(Context context) {
        super(context, FeedbackActivity_.class);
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
