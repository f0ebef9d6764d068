package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class CarRadioFragmentBuilder extends FragmentBuilder {

    @Override
    public final Object build() {
        return createFragment();
    }

    public final CarRadioFragment createFragment() {
        CarRadioFragment carradiofragment = new CarRadioFragment_();
        carradiofragment.setArguments(args);
        return carradiofragment;
    }
}
