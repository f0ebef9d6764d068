/*
 * Creates a ConnectBindingFragment_ with the builder's argument bundle attached; build returns the
 * same result, and this builder sets no arguments itself.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ConnectBindingFragmentBuilder extends FragmentBuilder {
    @Override
    public final Object build() {
        return createFragment();
    }

    public final ConnectBindingFragment createFragment() {
        ConnectBindingFragment connectbindingfragment = new ConnectBindingFragment_();
        connectbindingfragment.setArguments(args);
        return connectbindingfragment;
    }
}
