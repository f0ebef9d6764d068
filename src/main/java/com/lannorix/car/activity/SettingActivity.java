/*
 * Settings screen bound to the activity_setting layout, with no logic of its own.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends TitleBarActivity {

}
