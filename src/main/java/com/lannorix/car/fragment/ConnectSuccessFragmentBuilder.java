/*
 * Creates a ConnectSuccessFragment_ with the builder's argument bundle attached; build delegates
 * to createFragment, and this builder adds no arguments of its own.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ConnectSuccessFragmentBuilder extends FragmentBuilder {

    @Override
    public final Object build() {
        return createFragment();
    }

    public final ConnectSuccessFragment createFragment() {
        ConnectSuccessFragment connectsuccessfragment = new ConnectSuccessFragment_();
        connectsuccessfragment.setArguments(args);
        return connectsuccessfragment;
    }
}
