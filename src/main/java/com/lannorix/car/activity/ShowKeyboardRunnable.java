/*
 * Runnable that focuses the search field and toggles the soft keyboard for it.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable
 implements Runnable
{

 @Override
 public final void run()
 {
     EditText edittext = activity.searchEditText;
     // Focus comes first so the input method targets this field. Because toggleSoftInput toggles,
     // it hides the keyboard if it is already showing.
     edittext.requestFocus();
     ((InputMethodManager)edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
 }

 ShowKeyboardRunnable(SearchNewActivity searchactivity_)
 {
     super();
     activity = searchactivity_;
 }
 final SearchNewActivity 
activity;
}
