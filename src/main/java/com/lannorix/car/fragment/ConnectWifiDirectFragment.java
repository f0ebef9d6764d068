/*
 * A wizard page listing Wi-Fi Direct peers that the owner supplies through showPeers. The owner
 * hears back through the WifiDirectDeviceListener callback: onPeersCleared when startScan empties
 * the list, and onPeerSelected when the connect button is pressed with a valid selection. The
 * adapter tracks the chosen row in selectedPosition, which is reset to -1 whenever the list is
 * replaced.
 */
package com.lannorix.car.fragment;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.car.R;
import com.lannorix.car.widget.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 连接向导第二页：Wi-Fi Direct 搜到的车听宝，选中后连接
 */
@EFragment(R.layout.fragment_connect_wifi_direct)
public class ConnectWifiDirectFragment extends BaseCarFragment {
    public WifiDirectDeviceListener callback;

    @ViewById(R.id.lvDevices)
    PullToRefreshListView deviceListView;

    WifiDirectDeviceAdapter deviceAdapter;

    @AfterViews
    final void setupViews() {
        // The adapter is created here, after views are bound, so showPeers called before then does
        // nothing.
        deviceAdapter = new WifiDirectDeviceAdapter(this, (byte) 0);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new ConnectWifiDirectItemClickListener(this));
    }

    /** 清空列表，重新搜索 */
    public final void startScan() {
        // An empty list is shown before the callback, so the owner reacts to an already cleared
        // page.
        showPeers(null);
        if (callback != null) {
            callback.onPeersCleared();
        }
    }

    public final void showPeers(List<WifiP2pDevice> peers) {
        if (deviceAdapter != null) {
            // The old selection is dropped because positions referred to the old list; null peers
            // become an empty list, so the adapter is not given null here.
            deviceAdapter.selectedPosition = -1;
            deviceAdapter.setItems(peers == null ? new ArrayList<WifiP2pDevice>() : peers);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Click({R.id.btnConnect, R.id.tvNoDevice})
    final void onViewClick(View view) {
        if (view.getId() == R.id.btnConnect) {
            // The bounds check covers no selection (-1) and a position past the current count; in
            // those cases, or without a callback, the click does nothing.
            int position = deviceAdapter.selectedPosition;
            if (callback != null && position >= 0 && position < deviceAdapter.getCount()) {
                callback.onPeerSelected(deviceAdapter.getItem(position));
            }
        } else {
            // Any other click, which is tvNoDevice, shows a dialog whose cancel and confirm
            // buttons are handled by their own listener classes.
            CommonDialogBuilder builder = new CommonDialogBuilder(getActivity());
            builder.setMessage(R.string.connect_wifi_direct_not_found)
                    .setNegativeButton(R.string.common_cancel, new ConnectWifiDirectDismissClickListener(this))
                    .setPositiveButton(R.string.common_confirm, new ConnectWifiDirectSettingsClickListener(this));
            builder.create().show();
        }
    }
}
