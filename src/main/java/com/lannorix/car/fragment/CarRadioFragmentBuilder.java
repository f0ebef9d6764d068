/*
 * Creates a CarRadioFragment_ with the builder's argument bundle. Unlike the raw builders in this
 * package, its generic types let build return CarRadioFragment directly.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class CarRadioFragmentBuilder extends FragmentBuilder<CarRadioFragmentBuilder, Fragment> {

    @Override
    public final CarRadioFragment build() {
        return createFragment();
    }

    public final CarRadioFragment createFragment() {
        CarRadioFragment carradiofragment = new CarRadioFragment_();
        carradiofragment.setArguments(args);
        return carradiofragment;
    }
}
