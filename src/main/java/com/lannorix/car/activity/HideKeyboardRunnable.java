/*
 * Runnable that hides the soft keyboard attached to the search activity's search field when it
 * runs.
 */
package com.lannorix.car.activity;

final class HideKeyboardRunnable
 implements Runnable
{

 @Override
 public final void run()
 {
     com.lannorix.car.util.KeyboardUtils.hideSoftInput(activity.searchEditText);
 }

 HideKeyboardRunnable(SearchNewActivity searchactivity_)
 {
     super();
     activity = searchactivity_;
 }
 final SearchNewActivity activity;
}
