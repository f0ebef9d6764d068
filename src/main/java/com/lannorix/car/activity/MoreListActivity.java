/*
 * Activity that inherits all behavior from BaseActivity, adding no members.
 */
package com.lannorix.car.activity;

public class MoreListActivity extends BaseActivity {
}
