/*
 * Activity that inherits everything from BaseActivity and declares no members.
 */
package com.lannorix.car.activity;

public class TransparentActivity extends BaseActivity {

}
