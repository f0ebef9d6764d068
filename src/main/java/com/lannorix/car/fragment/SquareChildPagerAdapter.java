/*
 * Fragment pager adapter for the square page's tabs. When music is enabled it holds two child
 * fragments, for the "car-homepage-car" and "car-homepage-fm" page types; otherwise it holds only
 * the "car-homepage-fm" one. Titles and fragments are parallel arrays built once in the
 * constructor, and getCount is taken from the titles array.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class SquareChildPagerAdapter extends FragmentPagerAdapter 
{
    final SquareChildFragment[] fragments;
    private final String[] titles;
    public SquareChildPagerAdapter(FragmentManager fm, boolean music) {
        super(fm);
        if (music) {
            titles = new String[]{"音乐", "电台"};
            fragments = new SquareChildFragment[]{
             SquareChildFragment_.newFactory().setHomePageType("car-homepage-car").buildFragment(), SquareChildFragment_.newFactory().setHomePageType("car-homepage-fm").buildFragment()};
        } else {
            titles = new String[]{"电台"};
            fragments = new SquareChildFragment[]{SquareChildFragment_.newFactory().setHomePageType("car-homepage-fm").buildFragment()};
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are clamped into the array, so an out-of-range request returns the first or
        // last fragment instead of throwing.
        position = Math.max(0, Math.min(position, fragments.length - 1));
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
