/*
 * Builder for a ProgramCategoryFragment_ carrying the builder's arguments bundle. setCategoryType
 * stores its value under the "categoryType" key, and build returns the same result as
 * createFragment.
 */
package com.lannorix.car.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ProgramCategoryFragmentBuilder extends FragmentBuilder {

    @Override
    public final Object build() {
        return createFragment();
    }

    public final ProgramCategoryFragment createFragment() {
        ProgramCategoryFragment_ fragment_ = new ProgramCategoryFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public final ProgramCategoryFragmentBuilder setCategoryType(String categoryType) {
        args.putString("categoryType", categoryType);
        return this;
    }
}
