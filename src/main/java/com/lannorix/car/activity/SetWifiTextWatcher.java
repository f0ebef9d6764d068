/*
 * Text watcher that enables the Wi-Fi save button after any edit.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SetWifiTextWatcher
 implements TextWatcher
{


 @Override
 public final void afterTextChanged(Editable editable)
 {
	 // Nothing here disables the button again, so clearing the text leaves it enabled.
	 activity.saveButton.setEnabled(true);
 }

 @Override
 public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
 {
 }

 @Override
 public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
 {
 }

 SetWifiTextWatcher(SetWifiActivity setwifiactivity)
 {
     super();
     activity = setwifiactivity;
 }
 final SetWifiActivity activity;
}
