/*
 * Handles the confirm button of the WiFi Direct dialog. It builds a second dialog listing the
 * found devices by name and hands it to the DeviceSelectCallback to show. A tap on a row then
 * reports the chosen device through WifiDeviceClickListener.
 */
package com.lannorix.car.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.p2p.WifiP2pDevice;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lannorix.car.R;
import com.lannorix.car.callback.DeviceSelectCallback;
import com.lannorix.car.widget.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WifiDirectDialogListener implements DialogInterface.OnClickListener {

    final List<WifiP2pDevice> devices;
    final Context context;
    final DeviceSelectCallback callback;

    WifiDirectDialogListener(List<WifiP2pDevice> devices, Context context, DeviceSelectCallback callback) {
        this.devices = devices;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Map<String, String>> devicesString = new ArrayList<>();
        // One map per device keeps row positions aligned with devices, which
        // WifiDeviceClickListener relies on to look up the tapped device.
        for (WifiP2pDevice device : devices) {
            Map<String, String> item = new HashMap<>();
            item.put("wifi_direct_name", device.deviceName);
            devicesString.add(item);
        }
        // Binds each map's wifi_direct_name value to the view with the same id in every
        // list_item_wifi_direct row.
        SimpleAdapter adapter = new SimpleAdapter(context, devicesString, R.layout.list_item_wifi_direct, new String[]{"wifi_direct_name"},
                new int[]{R.id.wifi_direct_name});

        View v = View.inflate(context, R.layout.dialog_wifi_direct_select, null);
        ListView listView = (ListView) v.findViewById(R.id.wifi_direct_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WifiDeviceClickListener(this));

        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.customView = v;
        builder.title = "请选择需要链接的WiFi";
        // The callback shows the dialog, so the caller decides how it is displayed.
        callback.showDialog(builder.create());
    }
}
