package com.lannorix.car.fragment;

import com.lannorix.car.R;

import org.androidannotations.annotations.EFragment;

/**
 * 连接向导最后一页：绑定成功
 */
@EFragment(R.layout.fragment_connect_success)
public class ConnectSuccessFragment extends BaseCarFragment {
}
