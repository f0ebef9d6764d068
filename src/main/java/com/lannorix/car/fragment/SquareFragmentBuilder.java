/*
 * Builder that creates a SquareFragment_ and gives it the arguments bundle collected in
 * FragmentBuilder; build() returns that same fragment typed as Object.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class SquareFragmentBuilder
    extends FragmentBuilder
{
    
    public SquareFragment buildFragment() {
        SquareFragment_ fragment_ = new SquareFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return buildFragment();
    }
    
}
