/*
 * Click listener that passes every click straight to the generated search activity's onClick, so
 * that activity decides what each view does.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SearchActivityClickForwarder
 implements android.view.View.OnClickListener
{

 SearchActivityClickForwarder(SearchNewActivity_ searchactivity_)
 {
     super();
     activity = searchactivity_;
 }

 @Override
 public final void onClick(View view)
 {
     activity.onClick(view);
 }

 final SearchNewActivity_ activity;
}
