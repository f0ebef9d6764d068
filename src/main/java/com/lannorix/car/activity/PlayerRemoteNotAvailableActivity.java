package com.lannorix.car.activity;

import com.lannorix.car.R;

import org.androidannotations.annotations.EActivity;

/**
 * 远端无数据界面
 */
@EActivity(R.layout.fragment_player_not_full)
public class PlayerRemoteNotAvailableActivity extends BaseSwipeBackActivity {

}
