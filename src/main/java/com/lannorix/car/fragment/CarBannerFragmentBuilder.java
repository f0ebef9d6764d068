/*
 * Creates a CarBannerFragment_ carrying the builder's argument bundle. setDeviceConnected stores
 * the flag under "isDeviceConnected" and returns the builder for chaining, and build returns the
 * result of createFragment.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class CarBannerFragmentBuilder extends FragmentBuilder {

    @Override
    public final Object build() {
        return createFragment();
    }

    public final CarBannerFragment createFragment() {
        CarBannerFragment carbannerfragment = new CarBannerFragment_();
        carbannerfragment.setArguments(args);
        return carbannerfragment;
    }

    public final CarBannerFragmentBuilder setDeviceConnected(boolean flag) {
        args.putBoolean("isDeviceConnected", flag);
        return this;
    }
}
