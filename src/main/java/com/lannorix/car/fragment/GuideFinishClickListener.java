/*
 * Marks the guide as seen by storing "true" under the entry identifier, starts the entry's
 * follow-up screen if one is set, then closes the guide activity.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.AppConfig;

/**
 * 引导尾页：记下引导已看过，打开后续页面（若有），关闭引导
 */
final class GuideFinishClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    GuideFinishClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppConfig.getInstance().putString(fragment.entry.getIdentifier(), "true");
        // A null launch callback means the guide only closes.
        if (fragment.entry.getLaunchActivityCallBack() != null) {
            fragment.entry.getLaunchActivityCallBack().launch(fragment.getActivity());
        }
        // Finish comes after launch, so the next screen starts before the guide goes away.
        fragment.getActivity().finish();
    }
}
