/*
 * Pager adapter for guide steps: each page is a GuideFragment built from one GuideEntry, and the
 * entry is flagged as the end step or not before its fragment is made.
 */
package com.lannorix.car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lannorix.car.bean.GuideEntry;
import com.lannorix.car.fragment.GuideFragment;

import java.util.List;

/**
 * Wi-Fi导入引导：每步一个 GuideFragment
 */
public final class WifiImportPagerAdapter extends FragmentStatePagerAdapter {

    private final List<GuideEntry> entries;

    public WifiImportPagerAdapter(FragmentManager fm, List<GuideEntry> entries) {
        super(fm);
        this.entries = entries;
    }

    @Override
    public Fragment getItem(int position) {
        // Writes to the entry itself: with 4 entries, position 3 sets true and positions 0 to 2
        // set false each time their page is created.
        entries.get(position).setEnd(position == getCount() - 1);
        return GuideFragment.newInstance(entries.get(position));
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }
}
