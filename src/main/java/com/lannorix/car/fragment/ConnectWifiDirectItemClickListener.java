/*
 * Marks the tapped device as selected and redraws the list. The row position minus the list's
 * header count is stored in the adapter's selectedPosition, so row 1 under one header selects
 * device 0.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ConnectWifiDirectItemClickListener implements AdapterView.OnItemClickListener {

    final ConnectWifiDirectFragment fragment;

    ConnectWifiDirectItemClickListener(ConnectWifiDirectFragment connectwifidirectfragment) {
        super();
        fragment = connectwifidirectfragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        com.lannorix.car.fragment.WifiDirectDeviceAdapter wifidirectdeviceadapter = fragment.deviceAdapter;
        int j = i - fragment.deviceListView.getRefreshableView().getHeaderViewsCount();
        wifidirectdeviceadapter.selectedPosition = j;
        fragment.deviceAdapter.notifyDataSetChanged();
    }
}
