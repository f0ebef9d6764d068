/*
 * Creates a CarBannerSyncingFragment_ with the builder's argument bundle attached; this builder
 * sets no arguments of its own, and build returns createFragment's result.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class CarBannerSyncingFragmentBuilder extends FragmentBuilder {

    @Override
    public final Object build() {
        return createFragment();
    }

    public final CarBannerSyncingFragment createFragment() {
        CarBannerSyncingFragment carbannersyncingfragment = new CarBannerSyncingFragment_();
        carbannersyncingfragment.setArguments(args);
        return carbannersyncingfragment;
    }
}
