/*
 * Page listener for the search tabs that reports an analytics event for the selected tab and
 * reruns the search for that tab.
 */
package com.lannorix.car.activity;

import com.lannorix.analytics.EventReporter;

final class SearchPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{

 @Override
 public final void onPageSelected(int i)
 {
     // Pages 0 to 3 report music, radio, album or playlist; any other index reports nothing but is
     // still searched.
     switch(i)
     {
     default:
         break;

     case 0: // '\0'
    	 EventReporter.report(activity, activity.TAG, "music", null); 
         break;

     case 1: // '\001'
    	 EventReporter.report(activity, activity.TAG, "radio", null); 
         break;

     case 2: // '\002'
         EventReporter.report(activity, activity.TAG, "album", null); 
         break;

     case 3: // '\003'
         EventReporter.report(activity, activity.TAG, "playlist", null); 
         break;
     }
     // The text is trimmed, and the page index is passed to search as the target tab.
     activity.search(activity.searchEditText.getText().toString().trim(), i);
 }

 SearchPageChangeListener(SearchNewActivity searchactivity_)
 {
     super();
     activity = searchactivity_;
 }
 final SearchNewActivity activity;
}
