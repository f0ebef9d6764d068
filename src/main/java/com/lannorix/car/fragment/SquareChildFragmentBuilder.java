/*
 * Builder for square child fragments. setHomePageType stores the page type under the
 * "homePageType" argument key and returns the builder so calls can be chained. buildFragment then
 * creates a SquareChildFragment_ that carries those arguments.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class SquareChildFragmentBuilder
    extends FragmentBuilder
{
    
    public SquareChildFragmentBuilder setHomePageType(String homePageType) {
        args.putString("homePageType", homePageType);
        return this;
    }

    public SquareChildFragment buildFragment() {
        SquareChildFragment_ fragment_ = new SquareChildFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return buildFragment();
    }
    
}
