/*
 * Creates a ConnectHintFragment_ with the builder's argument bundle attached, and build returns
 * that same fragment; no arguments are set here.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ConnectHintFragmentBuilder extends FragmentBuilder {
    @Override
    public final Object build() {
        return createFragment();
    }

    public final ConnectHintFragment createFragment() {
        ConnectHintFragment connecthintfragment = new ConnectHintFragment_();
        connecthintfragment.setArguments(args);
        return connecthintfragment;
    }
}
