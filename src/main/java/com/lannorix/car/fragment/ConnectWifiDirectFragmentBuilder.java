/*
 * Creates a ConnectWifiDirectFragment_ with the builder's argument bundle attached, and build
 * returns createFragment's result; this builder sets no arguments.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ConnectWifiDirectFragmentBuilder extends FragmentBuilder {

    public final Object build() {
        return createFragment();
    }

    public final ConnectWifiDirectFragment createFragment() {
        ConnectWifiDirectFragment connectwifidirectfragment = new ConnectWifiDirectFragment_();
        connectwifidirectfragment.setArguments(args);
        return connectwifidirectfragment;
    }
}
