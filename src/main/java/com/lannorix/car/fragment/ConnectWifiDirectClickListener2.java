/*
 * Hands each click, with the view that was clicked, to onViewClick on the Wi-Fi Direct fragment,
 * the same handler the other listener uses.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class ConnectWifiDirectClickListener2 implements android.view.View.OnClickListener {

    final ConnectWifiDirectFragment_ fragment;

    @Override
    public final void onClick(View view) {
        fragment.onViewClick(view);
    }

    ConnectWifiDirectClickListener2(ConnectWifiDirectFragment_ connectwifidirectfragment_) {
        super();
        fragment = connectwifidirectfragment_;
    }
}
