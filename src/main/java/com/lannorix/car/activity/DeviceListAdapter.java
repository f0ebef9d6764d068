/*
 * Lists the live activity's DLNA devices. It reads the activity's dlnaDevices list on every call
 * instead of keeping a copy, so changes show up after notifyDataSetChanged. Each row is marked
 * when its friendly name matches the DLNA manager's current device.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;

final class DeviceListAdapter extends BaseAdapter {
  final PlayerLiveActivity activity;

  public DeviceListAdapter(final PlayerLiveActivity activity) {
    this.activity = activity;
  }

  @Override public final int getCount() {
    // A null list counts as empty, so the framework never asks getView for a row while the list is
    // null.
    return this.activity.dlnaDevices == null ? 0 : this.activity.dlnaDevices.size();
  }

  @Override public final Object getItem(final int position) {
    return this.activity.dlnaDevices == null ? null : this.activity.dlnaDevices.get(position);
  }

  @Override public final long getItemId(final int position) {
    return position;
  }

  @Override public final View getView(final int position, final View convertView,
                                      final ViewGroup parent) {
    View viewCopy = convertView;
    DeviceViewHolder holdCopy;
    if (viewCopy == null) {
      // Rows are inflated only when no recycled view is passed in. The holder is stored as the
      // view's tag, so recycled rows skip the findViewById lookups.
      viewCopy = View.inflate(this.activity.getApplicationContext(),
                              R.layout.listitem_dlna_divice, null);
      holdCopy = new DeviceViewHolder();
      viewCopy.setTag(holdCopy);
      holdCopy.titleView = (TextView) viewCopy.findViewById(R.id.tvName);
      holdCopy.iconView = (ImageView) viewCopy.findViewById(R.id.ivIcon);
      holdCopy.selectedView = (ImageView) viewCopy.findViewById(R.id.ivSelected);
    } else {
      holdCopy = (DeviceViewHolder) viewCopy.getTag();
    }

    // Devices are matched by friendly name, not by identity, so two devices with the same name
    // would both show as selected.
    if (this.activity.dlnaManager.device != null &&
            this.activity.dlnaManager.device.getFriendlyName().equals(
                this.activity.dlnaDevices.get(position).getFriendlyName())) {
      holdCopy.selectedView.setVisibility(View.VISIBLE);
      // 隐藏内置设备的选中标记
      activity.overlayView.findViewById(R.id.ivSelected).setVisibility(View.INVISIBLE);
    } else {
      holdCopy.selectedView.setVisibility(View.INVISIBLE);
    }

    // The device named exactly "FM87.5" gets a fixed label and the car radio icon. Every other
    // device shows its own name with the normal icon.
    if (this.activity.dlnaDevices.get(position).getFriendlyName().equals("FM87.5")) {
      holdCopy.titleView.setText("车听宝");
      holdCopy.iconView.setImageResource(R.drawable.icon_dlna_device_carradio);
    } else {
      holdCopy.titleView.setText(this.activity.dlnaDevices.get(position).getFriendlyName());
      holdCopy.iconView.setImageResource(R.drawable.icon_dlna_device_nomal);
    }

    return viewCopy;
  }
}
