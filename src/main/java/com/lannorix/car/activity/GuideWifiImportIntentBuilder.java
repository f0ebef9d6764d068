/*
 * Builds the intent that opens GuideWifiImportActivity_, optionally carrying a list of guide
 * entries. It starts the activity for a result from a support fragment, a framework fragment or
 * the context, checked in that order.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import com.lannorix.car.bean.GuideEntry;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class GuideWifiImportIntentBuilder
    extends ActivityIntentBuilder<GuideWifiImportIntentBuilder>
{

    private android.support.v4.app.Fragment supportFragment;
    private Fragment frameworkFragment;

    public GuideWifiImportIntentBuilder(Context context) {
        super(context, GuideWifiImportActivity_.class);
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

    /**
     * The list is stored as a Serializable extra under "guideEntries", so the list passed in must
     * itself be serializable, as ArrayList is; other List types throw ClassCastException here.
     */
    public GuideWifiImportIntentBuilder withGuideEntries(List<GuideEntry> value) {
        return super.extra("guideEntries", ((Serializable) value));
    }

}
