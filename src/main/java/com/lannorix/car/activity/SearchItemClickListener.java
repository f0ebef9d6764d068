/*
 * Item click handling for the search history list. A click on the last row removes each shown
 * keyword from the JSON array stored under conf_search_history, then empties the adapter. A click
 * on any other row copies its keyword into the search field and searches with tag helpClick.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;

final class SearchItemClickListener
 implements android.widget.AdapterView.OnItemClickListener
{

 @Override
 public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
 {
     int j = activity.historyAdapter.getCount();
     // The adapter count includes the extra last row, so j - 1 is that row's position: with
     // keywords a and b, j is 3 and a click at position 2 clears.
     if (i >= j - 1)
     {
         for (int k = 0; k < j - 1; k++)
         {
             String s = activity.historyAdapter.getKeyword(k);
             AppConfig appconfig = AppConfig.getInstance();
             JSONArray jsonarray = null;
             String s1 = appconfig.getString("conf_search_history");
             try
             {
                 // The stored history is parsed again for every keyword, so each pass sees the
                 // previous pass's write. If parsing fails, that keyword stays stored.
                 jsonarray = new JSONArray(s1);
             }
             catch (JSONException jsonexception)
             {
                 jsonexception.printStackTrace();
             }
             JSONArray jsonarray1 = new JSONArray();
             if (jsonarray != null)
                 try
                 {
                     for (int i1 = 0; i1 < jsonarray.length(); i1++)
                         if (!s.equals(jsonarray.getString(i1)))
                             jsonarray1.put(jsonarray.getString(i1));

                     // An exception while copying skips this write, leaving the history unchanged
                     // for that keyword.
                     appconfig.putString("conf_search_history", jsonarray1.toString());
                 }
                 catch (JSONException jsonexception1) { }
         }

         activity.historyAdapter.clear();
     } else
     {
         activity.searchEditText.setText(activity.historyAdapter.getKeyword(i));
         SearchNewActivity.doSearch(activity, "helpClick");
     }
 }

 SearchItemClickListener(SearchNewActivity searchactivity_)
 {
     super();
     activity = searchactivity_;
 }
 final SearchNewActivity activity;
}
