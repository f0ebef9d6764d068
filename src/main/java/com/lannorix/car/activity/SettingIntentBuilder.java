package com.lannorix.car.activity;

import android.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent for SettingActivity_ and starts it for a result through the fragment that
 * opened it.
 */
public final class SettingIntentBuilder extends ActivityIntentBuilder<SettingIntentBuilder>
{

 public SettingIntentBuilder(android.support.v4.app.Fragment supportFragment)
 {
     // supportFragment is dereferenced here, so a null fragment throws.
     super(supportFragment.getActivity(), SettingActivity_.class);
     this.supportFragment = supportFragment;
 }

 @Override
 public final void startForResult(int i)
 {
     // The fragment routes take precedence, so the result is delivered to that fragment.
     if (supportFragment != null)
         supportFragment.startActivityForResult(intent, i);
     else
     if (fragment != null)
     {
         fragment.startActivityForResult(intent, i);
     } else
     {
         super.startForResult(i);
     }
 }

 private Fragment fragment;
 private android.support.v4.app.Fragment supportFragment;
}
