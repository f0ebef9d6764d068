/*
 * List adapter for Wi-Fi Direct peers that shows each device name and highlights one row through
 * the text view's selected state. selectedPosition starts at -1, so no row is highlighted until a
 * click sets it or a connected device is drawn.
 */
package com.lannorix.car.fragment;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseListAdapter;

final class WifiDirectDeviceAdapter extends BaseListAdapter<WifiP2pDevice> {

    final ConnectWifiDirectFragment fragment;

    int selectedPosition;

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = View.inflate(fragment.getActivity(), R.layout.listitem_wifi_direct, null);
        }
        // Drawing a connected device moves the selection to it and overrides an earlier click;
        // rows already drawn keep their old state until redrawn.
        if (getItem(i).status == WifiP2pDevice.CONNECTED) {
            selectedPosition = i;
        }
        TextView textview = (TextView) view.findViewById(R.id.tvDeviceName);
        textview.setText(getItem(i).deviceName);
        textview.setSelected(selectedPosition == i);
        return view;
    }

    private WifiDirectDeviceAdapter(ConnectWifiDirectFragment connectwifidirectfragment) {
        super();
        selectedPosition = -1;
        fragment = connectwifidirectfragment;
    }

    WifiDirectDeviceAdapter(ConnectWifiDirectFragment connectwifidirectfragment, byte byte0) {
        this(connectwifidirectfragment);
    }
}
