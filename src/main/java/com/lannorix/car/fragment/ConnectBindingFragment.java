/*
 * A wizard page that exposes one public TextView, bound from tvStatus once the layout is inflated,
 * so other code can set the connection status text.
 */
package com.lannorix.car.fragment;

import android.widget.TextView;

import com.lannorix.car.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 连接向导第三页：正在连接、绑定
 */
@EFragment(R.layout.fragment_connect_binding)
public class ConnectBindingFragment extends BaseCarFragment {
    @ViewById(R.id.tvStatus)
    public TextView statusText;
}
