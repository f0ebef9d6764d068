/*
 * Banner fragment whose only member is a spacer view bound from its annotated layout.
 */
package com.lannorix.car.fragment;

import android.view.View;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(2130903128)
public class CarBannerSyncDoneFragment extends BaseCarBannerFragment
{
    @ViewById
    View statusBarSpacer;
}
