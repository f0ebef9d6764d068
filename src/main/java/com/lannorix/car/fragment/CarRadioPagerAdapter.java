/*
 * Base fragment pager adapter whose pages come from a list that subclasses fill through
 * addFragment; getItem and getCount read that list directly.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

abstract class CarRadioPagerAdapter extends FragmentPagerAdapter {

    final CarRadioFragment radioFragment;

    final List<Fragment> fragments;
    protected final FragmentManager fragmentManager;

    public final void addFragment(Fragment fragment) {
        // Each page gets the radio fragment as its target so it can reach back to it, as
        // CarBannerSyncingParentRefreshTask does.
        fragment.setTargetFragment(radioFragment, 0);
        this.fragments.add(fragment);
    }
    public final void removeAllFragments() {
        if (fragments != null) {
            // Removes every page from the fragment manager in one transaction, commits it even
            // after state is saved, and runs it at once before emptying the list.
            // CarRadioHomePageCallback does this before installing a BannerAdapter.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragments.clear();
    }

    public CarRadioPagerAdapter(CarRadioFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<Fragment>();
        this.radioFragment = fragment;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
