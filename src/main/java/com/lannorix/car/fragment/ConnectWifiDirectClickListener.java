/*
 * Forwards each click to the Wi-Fi Direct fragment's onViewClick with the clicked view, so one
 * handler serves the views this listener is set on.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class ConnectWifiDirectClickListener implements android.view.View.OnClickListener {

    final ConnectWifiDirectFragment_ fragment;

    ConnectWifiDirectClickListener(ConnectWifiDirectFragment_ connectwifidirectfragment_) {
        super();
        fragment = connectwifidirectfragment_;
    }

    @Override
    public final void onClick(View view) {
        fragment.onViewClick(view);
    }
}
