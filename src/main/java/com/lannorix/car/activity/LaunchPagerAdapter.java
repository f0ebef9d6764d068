/*
 * Serves a fixed array of fragments to a view pager in the launch screen. The page count is the
 * array length, and each position returns the same pre-built fragment.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class LaunchPagerAdapter extends FragmentPagerAdapter {
	final LaunchActivity activity;
	final Fragment[] fragments;

	@Override
	public final int getCount() {
		return fragments.length;
	}

	@Override
	public final Fragment getItem(int i) {
		// FragmentPagerAdapter only calls getItem when its manager holds no fragment for the
		// position; positions must be within 0 to length-1.
		return fragments[i];
	}

	LaunchPagerAdapter(LaunchActivity activity, FragmentManager fm,
			Fragment[] fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}
}
