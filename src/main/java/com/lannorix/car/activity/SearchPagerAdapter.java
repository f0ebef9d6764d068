/*
 * Fragment pager adapter that serves the search activity's fragments array, with titles taken from
 * titleIds at the same index. titleIds must have at least as many entries as fragments.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class SearchPagerAdapter extends FragmentPagerAdapter
{

 @Override
 public final CharSequence getPageTitle(int i)
 {
     return activity.getString(activity.titleIds[i]);
 }

 @Override
 public final int getCount()
 {
     return activity.fragments.length;
 }

 @Override
 public final Fragment getItem(int i)
 {
     // Returns the existing fragment instance rather than creating a new one.
     return activity.fragments[i];
 }

 SearchPagerAdapter(SearchNewActivity searchactivity_, FragmentManager fragmentmanager)
 {
     super(fragmentmanager);
     activity = searchactivity_;
 }

 final SearchNewActivity activity;
}
