/*
 * Creates a CarBannerNotConnectedFragment_ with the builder's arguments. setBannerResId stores a
 * drawable resource id under "bannerResId" and returns the builder so calls chain, as the
 * not-connected pager adapter does for each banner.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class CarBannerNotConnectedFragmentBuilder extends FragmentBuilder {

    @Override
    public final Object build() {
        return createFragment();
    }

    public final CarBannerNotConnectedFragment createFragment() {
        CarBannerNotConnectedFragment carbannernotconnectedfragment = new CarBannerNotConnectedFragment_();
        carbannernotconnectedfragment.setArguments(args);
        return carbannernotconnectedfragment;
    }

    public final CarBannerNotConnectedFragmentBuilder setBannerResId(int i) {
        args.putInt("bannerResId", i);
        return this;
    }
}
