/*
 * Editor action listener that starts a search tagged "search" when the field reports action id 3
 * or a key event with code 66.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
 implements android.widget.TextView.OnEditorActionListener
{

 @Override
 public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
 {
     if (3 == i || keyevent != null && 66 == keyevent.getKeyCode())
     {
         SearchNewActivity.doSearch(activity, "search");
     }
     // Returns true for every action, so the event counts as handled even when no search starts.
     return true;
 }

 SearchEditorActionListener(SearchNewActivity searchactivity_)
 {
     super();
     activity = searchactivity_;
 }
 final SearchNewActivity activity;
}
