/*
 * Builds a DiscoveryFragment by creating a DiscoveryFragment_ and giving it the arguments Bundle
 * that the AndroidAnnotations FragmentBuilder base class has collected.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class DiscoveryFragmentBuilder extends FragmentBuilder<DiscoveryFragmentBuilder, Fragment> {

    @Override
    public final DiscoveryFragment build() {
        DiscoveryFragment fragment = new DiscoveryFragment_();
        // The fragment receives the builder's shared args Bundle, so any keys put on the builder
        // before build() reach it.
        fragment.setArguments(args);
        return fragment;
    }
}
