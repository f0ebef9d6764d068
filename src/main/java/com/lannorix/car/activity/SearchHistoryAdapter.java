/*
 * List adapter for saved search keywords that appends one extra row, a fixed label string, after
 * the keywords whenever any exist. getCount, getItem, getKeyword and getView all compare the
 * position with the base count to tell keywords from that extra row.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannorix.car.R;

final class SearchHistoryAdapter extends ArrayAdapter
{

 @Override
 public final Object getItem(int i)
 {
     return getKeyword(i);
 }

 public SearchHistoryAdapter(SearchNewActivity searchactivity_, Context context)
 {
     super(context, R.layout.listitem_search_keyword, R.id.tvKeyword);
     activity = searchactivity_;
 }

 /**
  * Checks only the real keywords, so the extra row's label never counts as a match.
  */
 public final boolean containsKeyword(String s)
 {
     for (int i = 0; i < super.getCount(); i++)
         if (TextUtils.equals(s, getKeyword(i)))
             return true;

     return false;
 }

 @Override
 public final int getCount()
 {
     // An empty list reports 0, so the extra row appears only when at least one keyword exists: 3
     // keywords give a count of 4.
     int i = super.getCount();
     if (i > 0)
         i++;
     return i;
 }

 // 最后一项为"清除搜索记录"
 public final String getKeyword(int i)
 {
     int j = super.getCount();
     if (i >= j)
         return "\u6E05\u9664\u641C\u7D22\u8BB0\u5F55";
     else
         return (String)super.getItem(i);
 }

 @Override
 public final View getView(int i, View view, ViewGroup viewgroup)
 {
     // The base view gets its row text through the overridden getItem. Colour and gravity are both
     // set on every call because a recycled row may have been the other kind.
     View view1 = super.getView(i, view, viewgroup);
     TextView textview = (TextView)view1.findViewById(R.id.tvKeyword);
     if (i >= super.getCount())
     {
         textview.setTextColor(Color.parseColor("#999999"));
         textview.setGravity(Gravity.CENTER);
     } else
     {
         textview.setTextColor(Color.parseColor("#646464"));
         textview.setGravity(Gravity.LEFT);
     }
     return view1;
 }

 final SearchNewActivity activity;
}
