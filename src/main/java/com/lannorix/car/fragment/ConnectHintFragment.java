/*
 * First wizard page: a layout with a next button whose click handling is wired up in a subclass.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.R;

import org.androidannotations.annotations.EFragment;

/**
 * 连接向导第一页：连接说明，点“下一步”开始搜索设备
 */
@EFragment(R.layout.fragment_connect_hint)
public class ConnectHintFragment extends BaseCarFragment {
    public View.OnClickListener nextListener;
}
