/*
 * Builder that creates a SettingFragment_ and gives it the arguments bundle collected in
 * FragmentBuilder; build() returns that same fragment typed as Object.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class SettingFragmentBuilder
    extends FragmentBuilder
{
    
    public SettingFragment buildFragment() {
        SettingFragment_ fragment_ = new SettingFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return buildFragment();
    }
    
}
